/*
 * Turns a sending-payment result into the request that generates a QR code, and into a fee model.
 * Both are stateless extension functions. The QR request copies the result's fields unchanged and
 * adds the caller's note.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.converter

import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.GenerateSendingQREntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.FeeModel

/**
 * Nulls pass straight through, so a missing note or amount stays null in the request rather than
 * getting a default.
 */
fun SendingPaymentResultEntity.toGenerateQRRequestEntity(note: String?): GenerateSendingQREntity {
    return GenerateSendingQREntity(
        dipFXRate = dipFXRate,
        dipFXRateChanged = dipFXRateChanged,
        dstAmount = dstAmount,
        fxFixedSide = fxFixedSide,
        isEnoughFunds = isEnoughFunds,
        isFeeEnoughFunds = isFeeEnoughFunds,
        note = note,
        srcAccountId = srcAccountId,
        srcAmount = srcAmount,
        srcCurrencyId = srcCurrencyId,
        srcFeeAmount = srcFeeAmount,
        srcFeeCurrencyId = srcFeeCurrencyId,
        status = status
    )
}

fun SendingPaymentResultEntity.toFeeAmount(): FeeModel {
    // Reading into locals lets the null check below smart-cast both values to non-null types.
    val feeAmount = srcFeeAmount
    val feeCurrencyId = srcFeeCurrencyId
    // A fee is built only when both parts exist. For example, amount 150 with a null currency id
    // gives Empty, never a fee with no currency.
    return if (feeAmount != null && feeCurrencyId != null) {
        FeeModel.Data(
            amount = feeAmount,
            currency = Currency.fromId(feeCurrencyId).toOldCurrency()
        )
    } else FeeModel.Empty
}
