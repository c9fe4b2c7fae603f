/*
 * Translates between the legacy API entities and the bank-transfer network entities in both
 * directions. An outgoing request becomes a PaymentDetailsEntity through a single constructor
 * call. A PaymentResultEntity goes back into the legacy response a different way: an empty object
 * is created and its mutable properties are assigned one by one, with the nested source account
 * passed to toLegacySrcAccount.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter

import org.dorvorix.core.api.entity.CreateBankTransferPaymentRequestEntity
import org.dorvorix.core.api.entity.CreateBankTransferPaymentResponseEntity
import org.dorvorix.core.api.entity.SrcAccount
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.AccountEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentResultEntity

/**
 * Field-by-field copy under the same names. A field added to either class is not carried over
 * unless it is listed here.
 */
internal fun CreateBankTransferPaymentRequestEntity.toRequestEntity(): PaymentDetailsEntity {
    return PaymentDetailsEntity(
        dstCurrencyId = dstCurrencyId,
        dstAmount = dstAmount,
        payeeId = payeeId,
        srcAccountId = srcAccountId,
        srcCurrencyId = srcCurrencyId,
        srcAmount = srcAmount,
        srcFeeCurrencyId = srcFeeCurrencyId,
        srcFeeAmount = srcFeeAmount,
        fxFixedSide = fxFixedSide,
        dipFXRate = dipFXRate,
        note = note,
        fxCalcId = fxCalcId,
        paymentReasonId = paymentReasonId,
        isSendReport = isSendReport
    )
}

internal fun PaymentResultEntity.toLegacyResponseEntity(): CreateBankTransferPaymentResponseEntity =
    let {
        // The let above binds the source as it, while inside apply the bare names are the new
        // response's properties. Dropping the it. prefix would therefore assign each property to
        // itself.
        CreateBankTransferPaymentResponseEntity().apply {
            // A null srcAccount stays null in the response rather than becoming an empty
            // SrcAccount.
            srcAccount = it.srcAccount.toLegacySrcAccount()
            status = it.status
            transactionId = it.transactionId
            dipFXRate = it.dipFXRate
            dipFXRateChanged = it.dipFXRateChanged
            dstAmount = it.dstAmount
            dstCurrencyId = it.dstCurrencyId
            payeeId = it.payeeId
            fxCalcId = it.fxCalcId
            fxFixedSide = it.fxFixedSide
            isEnoughFunds = it.isEnoughFunds
            srcAccountId = it.srcAccountId
            srcAmount = it.srcAmount
            srcCurrencyId = it.srcCurrencyId
            srcFeeAmount = it.srcFeeAmount
            srcFeeCurrencyId = it.srcFeeCurrencyId
        }
    }

/**
 * A null receiver returns null. Otherwise each listed field is copied onto a fresh SrcAccount, and
 * any field not listed keeps whatever SrcAccount() starts it with.
 */
internal fun AccountEntity?.toLegacySrcAccount(): SrcAccount? =
    this?.let {
        SrcAccount().apply {
            id = it.id
            accountName = it.accountName
            ccy = it.ccy
            ccyID = it.ccyID
            balance = it.balance
            availableBalance = it.availableBalance
            pendingIn = it.pendingIn
            pendingOut = it.pendingOut
            virtualCardId = it.virtualCardId
            main = it.main
            isDefault = it.isDefault
        }
    }
