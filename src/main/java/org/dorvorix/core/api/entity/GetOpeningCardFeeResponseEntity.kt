package org.dorvorix.core.api.entity

/**
 * The opening fee of a card, as the older card-fee calls answer it.
 */
data class GetOpeningCardFeeResponseEntity(
    val orderingFeeCurrencyId: Long? = null,
    val orderingFeeAmount: Long? = null,
    val orderingFeeEnoughFunds: Boolean = false,
    val monthlyFeeCurrencyId: Long? = null,
    val monthlyFeeAmount: Long? = null
)
