/*
 * Finds one language by its numeric id among those returned by GetLanguages. A failure from
 * GetLanguages is wrapped as LanguagesFailure.NotFound before getOrReturn. A successful list with
 * no matching id also ends in NotFound.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.language.domain.failure.LanguagesFailure
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.mapLeft
import org.dorvorix.either.success

class GetLanguage(private val getLanguages: GetLanguages) : UseCase<Language, Long>() {
    
    override suspend fun run(params: Long): Either<Failure<*>, Language> {
        val language: Language? = getOrReturn(
            getLanguages(None)
                .mapLeft {
                    LanguagesFailure.NotFound(it)
                }
                .map {
                    it.find { language ->
                        language.id == params
                    }
                }
        )
        // If no language has the requested id, the result is a failure from wrapFailure with its
        // default arguments. For example, asking for id 7 when the ids are 1 and 2 gives this
        // failure.
        return language?.success() ?: wrapFailure().failure()
    }
    
    /**
     * Every failure this use case builds through wrapFailure is LanguagesFailure.NotFound,
     * carrying the given cause and location.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        LanguagesFailure.NotFound(causedBy, at)
}
