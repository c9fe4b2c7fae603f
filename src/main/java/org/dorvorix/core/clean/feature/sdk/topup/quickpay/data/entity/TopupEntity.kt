package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity

/**
 * Request body of topupQuickPay.
 */
data class TopupEntity(
    val destinationAccountId: Long,
    val currencyId: Long,
    val amount: Long,
    val paymentType: String,
    val feeCurrencyId: Long,
    val feeAmount: Long,
    val note: String
)
