/*
 * Groups the figures of one currency conversion: account, transaction and fee amounts with their
 * currencies, the client rates, and the FX calculation's outcome.
 */
package org.dorvorix.core.activity.notification.model

/**
 * As a data class it has value equality and copy over all twenty-one properties; only feeAmount
 * and feeCurrencySymbol may be null.
 */
data class ConversionDetails(
    val accountAmount: Long,
    val accountCurrency: String,
    val accountCurrencyId: Long,
    val accountName: String,
    val accountCurrencySymbol: String,
    val clientRate: Double,
    val clientRateRev: Double,
    val feeAmount: Long?,
    val feeCurrency: String,
    val feeCurrencyId: Long,
    val feeCurrencySymbol: String?,
    val fxCalculationId: Long,
    val fxCalculationReason: String,
    val fxRateChanged: Boolean,
    val isFeeEnoughFunds: Boolean,
    val status: String,
    val transactionId: Long,
    val transactionAmount: Long,
    val transactionCurrency: String,
    val transactionCurrencyId: Long,
    val transactionCurrencySymbol: String
)
