/*
 * Two-step failure mapping: the primary factory produces a failure, and if it is
 * Failure.BadRequest, the fallback factory re-maps that failure; non-BadRequest failures come back
 * unchanged from the primary.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data

import org.dorvorix.base.domain.failure.Failure

class PaymentCardsRepositoryNetworkAndMemoryCacheGetOpeningCardFeeFailureFactory(private val primary: Failure.Factory<Any>, private val fallback: Failure.Factory<Any>) : Failure.Factory<Any> {
    override fun produce(reason: Any): Failure<*> =
            primary.produce(reason).let { failure ->
                when (failure) {
                    is Failure.BadRequest -> fallback.produce(failure)
                    else -> failure
                }
            }
}
