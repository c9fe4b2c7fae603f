/*
 * Fetches the registration info saved for a phone number and code, tagged with the language chosen
 * for registration. run resolves the language id and passes it with phone and code to the
 * repository, returning the repository's result as is. The invoke overload only packs its two
 * arguments into Params for the base invoke.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.PhoneVerificationRepository
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.either.Either

internal class LoadSavepointByPhone(
    private val repository: PhoneVerificationRepository,
    private val languageMemoryStorage: LanguageMemoryStorage
) : UseCase<RegistrationInfoModel, LoadSavepointByPhone.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, RegistrationInfoModel> {
        // When no registration language is stored, the id of Language.DEFAULT is sent instead, so
        // the request always carries a language id.
        val languageId = languageMemoryStorage.getRegistrationLanguage()?.id ?: Language.DEFAULT.id
        return repository.loadSavepointByPhone(languageId, params.phone, params.code)
    }

    suspend operator fun invoke(phone: String, code: String): Either<Failure<*>, RegistrationInfoModel> =
        invoke(Params(phone, code))

    data class Params(val phone: String, val code: String)
}
