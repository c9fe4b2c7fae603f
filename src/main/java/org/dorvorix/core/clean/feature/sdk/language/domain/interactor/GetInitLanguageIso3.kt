package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesRepository
import org.dorvorix.either.Either
import org.dorvorix.either.flatMapLeft
import org.dorvorix.either.map

/**
 * The three-letter code of the saved app language; with none saved, that of the device locale.
 */
class GetInitLanguageIso3(
    private val languagesRepository: LanguagesRepository
) : UseCase<String, None>() {

    override suspend fun run(params: None): Either<Failure<*>, String> =
        languagesRepository.getAppLanguage()
            .map { it.code }
            .flatMapLeft(GetInitLanguageIso3Run3)
}
