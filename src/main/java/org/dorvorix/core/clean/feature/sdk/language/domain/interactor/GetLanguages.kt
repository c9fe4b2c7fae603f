package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesRepository
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either

/**
 * The languages the app can be shown in, checked against the languages hash of the current app
 * config.
 */
class GetLanguages(
    private val languagesRepository: LanguagesRepository,
    private val appConfigProvider: () -> AppConfig
) : UseCase<List<Language>, None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Language>> =
        languagesRepository.getSupportedLanguages(appConfigProvider().storage.languagesHash)
}
