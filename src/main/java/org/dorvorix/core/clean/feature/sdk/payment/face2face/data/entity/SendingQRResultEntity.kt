/*
 * Holds the outcome of a sending-QR step as one immutable value. Every field is nullable, so an
 * incomplete source still maps without failing. The companion EMPTY gives callers a ready default.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity

data class SendingQRResultEntity(
    val dipFXRate: Double?,
    val dipFXRateChanged: Boolean?,
    val dstAmount: Long?,
    val fxFixedSide: String?,
    val isEnoughFunds: Boolean?,
    val isFeeEnoughFunds: Boolean?,
    val qrCode: String?,
    val srcAccountId: Long?,
    val srcAmount: Long?,
    val srcCurrencyId: Long?,
    val srcFeeAmount: Long?,
    val srcFeeCurrencyId: Long?,
    val status: String?
) {
    companion object {
        /**
         * Shared instance with all thirteen fields null. Data class equality means any other
         * all-null result compares equal to it.
         */
        val EMPTY = SendingQRResultEntity(
            dipFXRate = null,
            dipFXRateChanged = null,
            dstAmount = null,
            fxFixedSide = null,
            isEnoughFunds = null,
            isFeeEnoughFunds = null,
            qrCode = null,
            srcAccountId = null,
            srcAmount = null,
            srcCurrencyId = null,
            srcFeeAmount = null,
            srcFeeCurrencyId = null,
            status = null
        )
    }
}
