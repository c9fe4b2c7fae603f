/*
 * Turns a Kotlin Result into an Either: a success value goes Right, and a thrown error goes Left
 * through the given failure factory, or becomes UnexpectedError when no factory is passed.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.either.Either

internal inline fun <T> Repository.load(result: Result<T>, failureFactory: Failure.Factory<Throwable>? = null): Either<Failure<*>, T> {
        return result.fold(
                onSuccess = { Either.Right(it) },
                onFailure = { Either.Left(failureFactory?.produce(it) ?: Failure.UnexpectedError(it)) }
        )
}
