/*
 * Builds request entities for the face-to-face payment flow from FaceToFaceModel. The calculation
 * request takes only the destination amount and the source account id. The send request flattens
 * the whole model, reading each nested value through safe calls.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.converter

import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.CalculateSendingPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceEntity
import org.dorvorix.core.model.FaceToFaceModel

fun toCalculateSendingPaymentEntity(model: FaceToFaceModel) = CalculateSendingPaymentEntity(
    dstAmount = model.destCurrencyAmount?.amount,
    srcAccountId = model.sourceAccount?.id
)

/**
 * A null link in any chain, such as a missing destCurrencyAmount, sets every field read through it
 * to null instead of throwing. Status is sent as its name property.
 */
fun toSendFaceToFaceEntity(model: FaceToFaceModel) = SendFaceToFaceEntity(
    destName = model.destName,
    dipFXRate = model.fxRate?.toDouble(),
    dipFXRateChanged = model.isFxRateChanged,
    dipFXRateRev = model.reverseFxRate?.toDouble(),
    dstAmount = model.destCurrencyAmount?.amount,
    dstCurrencyId = model.destCurrencyAmount?.currency?.id,
    fxFixedSide = model.fxFixedSide?.value,
    isEnoughFunds = model.isEnoughFunds,
    isFeeEnoughFunds = model.isFeeEnoughFunds,
    qrCode = model.qrCodeValue,
    srcAccountId = model.sourceAccount?.id,
    srcAmount = model.destCurrencyAmount?.amount,
    srcCurrencyId = model.destCurrencyAmount?.currency?.id,
    srcFeeAmount = model.feeCurrencyAmount?.amount,
    srcFeeCurrencyId = model.feeCurrencyAmount?.currency?.id,
    status = model.status?.name
)
