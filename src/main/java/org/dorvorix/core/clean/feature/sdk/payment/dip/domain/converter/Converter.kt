/*
 * Converts DIP transfer data entities to domain models and back, as Kotlin extension functions.
 * Incoming entities have nullable fields: missing numbers become 0, strings become "", flags
 * become false, and null lists become empty. Outgoing conversions build request entities from
 * domain models, either for a payment calculation or for submitting a calculated payment with a
 * note. The two CalculatedPaymentDetails builders map the same fields, so a calculation response
 * and a payment result have the same domain shape.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CalculatedPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyListCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PalsListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentCalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.PaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.model.enums.AccountColor

/**
 * A missing id becomes 0 and a missing code or symbol becomes "". For example, id=null and
 * code="USD" give Currency(0, "USD", "").
 */
fun CurrencyEntity.toCurrency(): Currency {
	return Currency(this.id ?: 0, this.code ?: "", this.symbol ?: "")
}

/**
 * Fields go across as they are, with no defaults, unlike the CurrencyEntity overload above.
 */
fun CurrencyCacheEntity.toCurrency(): Currency {
	return Currency(this.id, this.code, this.symbol)
}

/**
 * This is the reverse of CurrencyCacheEntity.toCurrency, and it keeps list order. An empty list
 * yields an entity that wraps an empty list.
 */
fun List<Currency>.toCurrencyListCacheEntity(): CurrencyListCacheEntity {
	return CurrencyListCacheEntity(this.map { CurrencyCacheEntity(it.id, it.code, it.symbol)})
}

/**
 * Name and phone default to "", but both image URLs are passed on as they are, nulls included.
 */
fun PalsListEntity.toPayees(): List<Payee.Pal> {
	return (this.clientPalList ?: emptyList()).map { Payee.Pal(it.palName ?: "", it.palPhone ?: "", it.imageMURL, it.imageSURL) }
}

/**
 * Each missing field falls back to 0, "" or false. The colour comes from
 * AccountColor.getColorByMark, which receives mark even when it is null.
 */
fun SourceAccountListEntity.toSourceAccounts(): List<SourceAccount> {
	return (this.suitableAccounts ?: emptyList()).map { accountEntity ->
		SourceAccount(
			accountEntity.accountId ?: 0, accountEntity.accountName ?: "",
			Currency.from(accountEntity.ccyId ?: 0, accountEntity.ccy ?: ""),
			accountEntity.isDefault ?: false, AccountColor.getColorByMark(accountEntity.mark)
		)
	}
}

/**
 * Only the source account's id is sent, and the exchange type is sent by its name string.
 */
fun PaymentDetails.toDipTransferCalculationEntity(): PaymentCalculationEntity {
	return PaymentCalculationEntity(
		dstAmount = this.destinationAmount,
		srcAmount = this.sourceAmount,
		dstCurrencyId = this.destinationCurrencyId,
		fxFixedSide = this.exchangeType.name,
		srcAccountId = this.sourceAccount.id,
		dstId = this.recipient
	)
}

/**
 * A missing amount becomes 0, and a missing currency id goes to Currency.from(0). A missing
 * fxFixedSide builds ExchangeType(""). Both rate values are passed to Rate as given.
 */
fun CalculatedPaymentEntity.toCalculatedPaymentDetails(): CalculatedPaymentDetails {
	return CalculatedPaymentDetails(
		destinationAmount = Amount(dstAmount ?: 0, Currency.from(this.dstCurrencyId ?: 0)),
		sourceAmount = Amount(srcAmount ?: 0, Currency.from(this.srcCurrencyId ?: 0)),
		feeAmount = Amount(srcFeeAmount ?: 0, Currency.from(this.srcFeeCurrencyId ?: 0)),
		rate = Rate(this.dipFXRate, this.dipFXRateRev),
		isRateChanged = this.dipFXRateChanged ?: false,
		recipient = this.dstId ?: "",
		calculationId = this.fxCalcId ?: 0,
		exchangeType = ExchangeType(this.fxFixedSide ?: ""),
		sourceAccountId = this.srcAccountId ?: 0,
		status = this.status ?: "",
		isEnoughFunds = this.isEnoughFunds ?: false
	)
}

/**
 * Every amount must carry a currency, or this throws NotImplementedError. A calculationId of 0 is
 * sent as a null fxCalcId, so 0 gives null and 42 gives 42. This undoes the 0 default used when
 * reading responses. Only the straight rate is sent.
 */
fun CalculatedPaymentDetails.toRequestEntity(note: String, transactionId: Long? = null): PaymentDetailsEntity {
	return PaymentDetailsEntity(
		dipFXRate = this.rate.straight, dipFXRateChanged = this.isRateChanged,
		dstAmount = this.destinationAmount.value,
		dstCurrencyId = this.destinationAmount.currency?.id
			?: throw NotImplementedError("An operation is not implemented: throw exception?"),
		dstId = this.recipient,
		fxCalcId = calculationId.takeIf { it != 0L },
		fxFixedSide = this.exchangeType.name,
		isEnoughFunds = this.isEnoughFunds,
		srcAccountId = this.sourceAccountId,
		srcAmount = this.sourceAmount.value,
		srcCurrencyId = this.sourceAmount.currency?.id
			?: throw NotImplementedError("An operation is not implemented: throw exception?"),
		srcFeeAmount = this.feeAmount.value,
		srcFeeCurrencyId = this.feeAmount.currency?.id
			?: throw NotImplementedError("An operation is not implemented: throw exception?"),
		transactionId = transactionId,
		note = note
	)
}

/**
 * This maps the same fields as the CalculatedPaymentEntity version. Fields of the result that the
 * domain model has no slot for, such as srcAccount and transactionId, are dropped here.
 */
fun PaymentResultEntity.toCalculatedPaymentDetails(): CalculatedPaymentDetails {
	return CalculatedPaymentDetails(
		destinationAmount = Amount(dstAmount ?: 0, Currency.from(this.dstCurrencyId ?: 0)),
		sourceAmount = Amount(srcAmount ?: 0, Currency.from(this.srcCurrencyId ?: 0)),
		feeAmount = Amount(srcFeeAmount ?: 0, Currency.from(this.srcFeeCurrencyId ?: 0)),
		rate = Rate(this.dipFXRate, this.dipFXRateRev),
		isRateChanged = this.dipFXRateChanged ?: false,
		recipient = this.dstId ?: "",
		calculationId = this.fxCalcId ?: 0,
		exchangeType = ExchangeType(this.fxFixedSide ?: ""),
		sourceAccountId = this.srcAccountId ?: 0,
		status = this.status ?: "",
		isEnoughFunds = this.isEnoughFunds ?: false
	)
}
