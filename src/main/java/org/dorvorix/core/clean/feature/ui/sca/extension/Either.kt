/*
 * Suspending Either helpers that match the receiver and hand the held value to a suspend lambda
 * for the matching side.
 */
package org.dorvorix.core.clean.feature.ui.sca.extension

import org.dorvorix.either.Either

/**
 * A Right is rebuilt rather than cast because its left type changes from L to T.
 */
internal suspend fun <T, L, R> Either<L, R>.flatMapLeftSuspendable(
    fn: suspend (L) -> Either<T, R>
): Either<T, R> =
    when (val value = this) {
        is Either.Left -> fn(value.a)
        is Either.Right -> Either.Right(value.b)
    }

internal suspend fun <L, R, T, U> Either<L, R>.foldSuspendable(
    fnL: suspend (L) -> Either<T, U>,
    fnR: suspend (R) -> Either<T, U>
): Either<T, U> {
    return when (val value = this) {
        is Either.Left -> fnL(value.a)
        is Either.Right -> fnR(value.b)
    }
}
