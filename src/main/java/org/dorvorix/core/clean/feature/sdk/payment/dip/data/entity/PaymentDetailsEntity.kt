/*
 * Holds a calculated payment's details: the FX rate and whether it changed, amounts and currencies
 * on both sides, the source fee, a funds check, the transaction id and a note.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

data class PaymentDetailsEntity(
    val dipFXRate: Double?,
    val dipFXRateChanged: Boolean?,
    val dstAmount: Long?,
    val dstCurrencyId: Long?,
    val dstId: String?,
    val fxCalcId: Long?,
    val fxFixedSide: String?,
    val isEnoughFunds: Boolean?,
    val srcAccountId: Long?,
    val srcAmount: Long?,
    val srcCurrencyId: Long?,
    val srcFeeAmount: Long?,
    val srcFeeCurrencyId: Long?,
    val transactionId: Long?,
    val note: String?
)
