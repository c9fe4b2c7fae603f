/*
 * Chains two failure factories: the first maps the reason, and if it yields BadRequest, that
 * failure goes to the second, whose result is returned.
 */
package org.dorvorix.core.clean.feature.sdk.topup.data

import org.dorvorix.base.domain.failure.Failure

class CombinedFailureFactory(
    private val first: Failure.Factory<Any>,
    private val second: Failure.Factory<Any>
) : Failure.Factory<Any> {

    override fun produce(reason: Any): Failure<*> {
        val firstFailure = first.produce(reason)
        return if (firstFailure is Failure.BadRequest) second.produce(firstFailure) else firstFailure
    }

}
