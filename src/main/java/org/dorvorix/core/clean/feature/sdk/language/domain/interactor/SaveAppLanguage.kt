/*
 * Saves a newly chosen app language through the repository, after reading the current one through
 * GetAppLanguage. Choosing the language already in use gives a failure instead of a save.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesRepository
import org.dorvorix.core.clean.feature.sdk.language.domain.failure.LanguagesFailure
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class SaveAppLanguage constructor(
    private val getAppLanguage: GetAppLanguage,
    private val languagesRepository: LanguagesRepository
) : UseCase<None, Language>() {
    
    override suspend fun run(params: Language): Either<Failure<*>, None> =
        when {
            // Languages are compared by id only. A language with id 3 counts as unchanged against
            // a current id of 3 even if other fields differ. The NotChanged failure then ends up
            // wrapped in NotSaved.
            getOrReturn(getAppLanguage(None)).id == params.id ->
                wrapFailure(LanguagesFailure.NotChanged()).failure()
            else -> getOrReturn(languagesRepository.saveAppLanguage(params)).success()
        }
    
    /**
     * Every failure wrapped by this use case becomes LanguagesFailure.NotSaved with the given
     * cause and location.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        LanguagesFailure.NotSaved(causedBy, at)
    
}
