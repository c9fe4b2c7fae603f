/*
 * Unwraps a Right value; calling it on a Left throws ClassCastException.
 */
package org.dorvorix.core.clean.base.extension

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either

fun <T> Either<Failure<*>, T>.rightValue() = (this as Either.Right<T>).b
