/*
 * Holds one face-to-face send record as an immutable value. Every field is nullable, so absent
 * data stays null rather than taking a default.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity

data class SendFaceToFaceEntity(
    val destName: String?,
    val dipFXRate: Double?,
    val dipFXRateChanged: Boolean?,
    val dipFXRateRev: Double?,
    val dstAmount: Long?,
    val dstCurrencyId: Long?,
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
)
