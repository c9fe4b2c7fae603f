/*
 * Chains two failure factories: the first builds a Failure from the reason, and only a BadRequest
 * is handed on to the second. Other failures come back unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.limit.data

import org.dorvorix.base.domain.failure.Failure

class LimitsRepositoryNetworkGetCardLimitsInlinedRequestDefault1

    (
    private val factory: Failure.Factory<Any>,
    private val other: Failure.Factory<Any>) : Failure.Factory<Any> {

    override fun produce	(	reason: 	Any	):	Failure<*> {

        val it = factory.produce(reason)
        return if (it is Failure.BadRequest) other.produce(it) else it
    }
}
