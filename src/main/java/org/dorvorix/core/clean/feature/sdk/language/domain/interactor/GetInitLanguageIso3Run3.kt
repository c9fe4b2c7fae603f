/*
 * Serves as a recovery function for an Either chain. It ignores the given failure and succeeds
 * with the ISO 639-2 three-letter language code of the default locale.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import java.util.Locale

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either
import org.dorvorix.either.success

internal object GetInitLanguageIso3Run3 : (Failure<*>) -> Either<Failure<*>, String> {
    override fun invoke(failure: Failure<*>): Either<Failure<*>, String> =
        Locale.getDefault().isO3Language.success()
}
