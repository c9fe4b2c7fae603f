/*
 * Immutable sending-QR result holding amounts, fee and currency ids, FX rate data,
 * fund-sufficiency flags, a note and a status, all nullable with no defaults.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity

data class GenerateSendingQREntity(
    val dipFXRate: Double?,
    val dipFXRateChanged: Boolean?,
    val dstAmount: Long?,
    val fxFixedSide: String?,
    val isEnoughFunds: Boolean?,
    val isFeeEnoughFunds: Boolean?,
    val note: String?,
    val srcAccountId: Long?,
    val srcAmount: Long?,
    val srcCurrencyId: Long?,
    val srcFeeAmount: Long?,
    val srcFeeCurrencyId: Long?,
    val status: String?)
