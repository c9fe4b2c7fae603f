package org.dorvorix.core.clean.feature.sdk.card.payment.domain.model

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/**
 * Amounts are in coins; a null amount or currency means the bank gave none.
 */
data class CardFee(
    val orderingFeeCurrency: Currency?,
    val orderingFeeAmount: Long?,
    val orderingFeeEnoughFunds: Boolean,
    val monthlyFeeCurrency: Currency?,
    val monthlyFeeAmount: Long?
)
