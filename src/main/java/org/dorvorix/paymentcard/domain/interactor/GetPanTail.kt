/*
 * Returns the last four characters of the given string, or an empty string when it has fewer than
 * four, so a shorter value never yields a partial tail.
 */
package org.dorvorix.paymentcard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success

class GetPanTail : UseCase<String, String>() {

    override suspend fun run(params: String): Either<Failure<*>, String> {
        return success(if (params.length >= TAIL_LENGTH) params.takeLast(TAIL_LENGTH) else null ?: "")
    }

    companion object {
        private const val TAIL_LENGTH = 4
    }
}
