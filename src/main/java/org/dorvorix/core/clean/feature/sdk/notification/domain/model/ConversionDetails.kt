/*
 * Immutable value holder that pairs a transaction id with its account, fee and transaction
 * amounts, the applied rate, and the FX calculation's id, reason and outcome flags.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate

data class ConversionDetails(
    val transactionId: Long,
    val accountName: String,
    val accountAmount: Amount,
    val feeAmount: Amount,
    val transactionAmount: Amount,
    val rate: Rate,
    val fxCalculationId: Long,
    val fxCalculationReason: String,
    val fxRateChanged: Boolean,
    val isFeeEnoughFunds: Boolean,
    val status: String
)
