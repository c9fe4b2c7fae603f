/*
 * Holds ordering and monthly card fees, each as a nullable currency id and amount, plus a flag for
 * whether funds are enough to cover ordering.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class CardFeeEntity(
    val orderingFeeCurrencyId: Long?,
    val orderingFeeAmount: Long?,
    val orderingFeeEnoughFunds: Boolean,
    val monthlyFeeCurrencyId: Long?,
    val monthlyFeeAmount: Long?
) {

    companion object {

        /**
         * Default for absent fee data: the fee fields are null, and the funds flag is false
         * because it cannot be null.
         */
        val EMPTY = CardFeeEntity(
            orderingFeeCurrencyId = null,
            orderingFeeAmount = null,
            orderingFeeEnoughFunds = false,
            monthlyFeeCurrencyId = null,
            monthlyFeeAmount = null
        )
    }
}
