/*
 * Carries the nullable rate, amount, currency, fee and funds-check fields of a payment send result
 * as an immutable value.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity

data class SendingPaymentResultEntity(
    val dipFXRate: Double?,
    val dipFXRateChanged: Boolean?,
    val dstAmount: Long?,
    val fxFixedSide: String?,
    val isEnoughFunds: Boolean?,
    val isFeeEnoughFunds: Boolean?,
    val srcAccountId: Long?,
    val srcAmount: Long?,
    val srcCurrencyId: Long?,
    val srcFeeAmount: Long?,
    val srcFeeCurrencyId: Long?,
    val status: String?
) {
    companion object {
        /**
         * Sets all twelve fields to null, so data-class equality treats any result whose fields
         * are all null as equal to EMPTY.
         */
        val EMPTY = SendingPaymentResultEntity(
            dipFXRate = null, dipFXRateChanged = null, dstAmount = null, fxFixedSide = null,
            isEnoughFunds = null, isFeeEnoughFunds = null, srcAccountId = null,
            srcAmount = null, srcCurrencyId = null, srcFeeAmount = null, srcFeeCurrencyId = null,
            status = null
        )
    }
}
