package org.dorvorix.core.clean.base.extension.suspend

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either

/**
 * Executes block function only if value is [Either.Right]. If value is [Either.Left], it is returned as is.
 */
suspend fun <Type> Either<Failure<*>, Type>.ifNotFailure(block: suspend (Type) -> Either<Failure<*>, Type>): Either<Failure<*>, Type> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> block(b)
    }
