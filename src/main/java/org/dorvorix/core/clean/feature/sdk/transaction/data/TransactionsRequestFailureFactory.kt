/*
 * Maps a transactions request error with first. When that gives BadRequest, the BadRequest itself,
 * not the original reason, goes to other, whose result is returned.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data

import org.dorvorix.base.domain.failure.Failure

class TransactionsRequestFailureFactory(
    private val first: Failure.Factory<Any>,
    private val other: Failure.Factory<Any>
) : Failure.Factory<Any> {

    override fun produce(reason: Any): Failure<*> {
        val failure = first.produce(reason)
        return if (failure is Failure.BadRequest) other.produce(failure) else failure
    }
}
