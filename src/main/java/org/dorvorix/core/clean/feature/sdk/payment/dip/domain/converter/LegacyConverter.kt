/*
 * Bridges the DIP payment entities and the legacy API entities. A legacy payment request becomes a
 * PaymentDetailsEntity, and a PaymentResultEntity becomes a legacy response, with its nested
 * account converted by toLegacySrcAccount. Values are copied field by field with no defaults, so
 * nulls pass through unchanged. Unlike the domain converters, nothing is validated here.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter

import org.dorvorix.core.api.entity.CreateDipTransferPaymentRequestEntity
import org.dorvorix.core.api.entity.CreateDipTransferPaymentResponseEntity
import org.dorvorix.core.api.entity.SrcAccount
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.AccountEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentResultEntity

/**
 * The arguments are positional, so their order must match PaymentDetailsEntity's constructor. It
 * is the same order that the named arguments use in CalculatedPaymentDetails.toRequestEntity.
 */
fun CreateDipTransferPaymentRequestEntity.toRequestEntity(): PaymentDetailsEntity {
	return PaymentDetailsEntity(
		this.dipFXRate, this.dipFXRateChanged, this.dstAmount, this.dstCurrencyId,
		this.dstId, this.fxCalcId, this.fxFixedSide, this.isEnoughFunds,
		this.srcAccountId, this.srcAmount, this.srcCurrencyId, this.srcFeeAmount,
		this.srcFeeCurrencyId, this.transactionId, this.note
	)
}

/**
 * The legacy response is built empty and then filled through its properties. A null srcAccount
 * stays null.
 */
fun PaymentResultEntity.toLegacyResponseEntity(): CreateDipTransferPaymentResponseEntity{
	val response = CreateDipTransferPaymentResponseEntity()
	response.srcAccount = this.srcAccount.toLegacySrcAccount()
	response.status = this.status
	response.transactionId = this.transactionId
	response.dipFXRate = this.dipFXRate
	response.dipFXRateChanged = this.dipFXRateChanged
	response.dstAmount = this.dstAmount
	response.dstCurrencyId = this.dstCurrencyId
	response.dstId = this.dstId
	response.fxCalcId = this.fxCalcId
	response.fxFixedSide = this.fxFixedSide
	response.isEnoughFunds = this.isEnoughFunds
	response.srcAccountId = this.srcAccountId
	response.srcAmount = this.srcAmount
	response.srcCurrencyId = this.srcCurrencyId
	response.srcFeeAmount = this.srcFeeAmount
	response.srcFeeCurrencyId = this.srcFeeCurrencyId
	return response
}

/**
 * This is declared on a nullable receiver, so it can be called directly on a possibly missing
 * account, which maps to null.
 */
fun AccountEntity?.toLegacySrcAccount(): SrcAccount? {
	if (this == null) return null
	val account = SrcAccount()
	account.id = this.id
	account.accountName = this.accountName
	account.ccy = this.ccy
	account.ccyID = this.ccyID
	account.balance = this.balance
	account.availableBalance = this.availableBalance
	account.pendingIn = this.pendingIn
	account.pendingOut = this.pendingOut
	account.virtualCardId = this.virtualCardId
	account.main = this.main
	account.isDefault = this.isDefault
	return account
}
