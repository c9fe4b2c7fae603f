/*
 * Loads the consents to show at registration in the language chosen for registration, if one is
 * held in memory, or else in the default language. The Long parameter is passed to the repository
 * unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.consents.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.consents.data.ConsentsRepository
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.either.Either

class GetRegistrationConsents internal constructor(
    private val consentsRepository: ConsentsRepository,
    private val languageMemoryStorage: LanguageMemoryStorage
) : UseCase<List<Consent>, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, List<Consent>> {
        // If no registration language is stored, the id of Language.DEFAULT is used.
        val languageId = languageMemoryStorage.getRegistrationLanguage()?.id ?: Language.DEFAULT.id

        return consentsRepository.getRegistrationConsents(languageId, params)
    }
}
