/*
 * Input of TopupQuickPay. It holds the top-up, its fee and its note, with Currency objects where
 * TopupEntity sends ids.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model

import org.dorvorix.core.model.Currency

data class TopupData(
    val destinationAccountId: Long,
    val currency: Currency,
    val amount: Long,
    val paymentType: String,
    val feeCurrency: Currency,
    val feeAmount: Long,
    val note: String
)
