/*
 * Converts the bank-payment feature's network and cache entities to domain models and back, using
 * stateless extension functions that need no call order. Network-to-domain mappers turn each
 * absent field into 0, an empty string, or a fixed boolean, so the domain models never carry
 * nulls. Domain-to-network mappers reverse part of that: empty optional strings and zero ids go
 * back out as null. Cache mappers copy fields one to one, so writing a list with toCache and
 * reading it back yields equal field values.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country
import org.dorvorix.core.clean.feature.sdk.address.domain.model.LocalAddress
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyListCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.ReasonCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.ReasonListCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CalculatedPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CountryListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CurrencyEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CurrencyListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentCalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.ReasonListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.SourceAccountEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.SourceAccountsRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.BankAccount
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculationDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.ExecutedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Payee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Reason
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.SourceAccount

fun CurrencyCacheEntity.toCurrency(): Currency {
    return Currency(id, code, symbol)
}

fun CurrencyListCacheEntity.toCurrencies(): List<Currency> {
    return entities.map { it.toCurrency() }
}

/**
 * An absent ccyId becomes 0 and an absent ccy or symbol becomes an empty string, so a currency
 * built from incomplete data looks the same as a real currency with id 0 and blank text.
 */
fun CurrencyEntity.toCurrency(): Currency {
    return Currency(
        id = ccyId ?: 0,
        code = ccy ?: "",
        symbol = symbol ?: ""
    )
}

/**
 * A null currencyList is treated as empty, so callers get an empty list rather than a null.
 */
fun CurrencyListEntity.toCurrencies(): List<Currency> {
    return (currencyList ?: emptyList()).map {
        it.toCurrency()
    }
}

fun List<Currency>.toCache(): CurrencyListCacheEntity {
    return CurrencyListCacheEntity(entities = map { CurrencyCacheEntity(it.id, it.code, it.symbol) })
}

fun ReasonListCacheEntity.toReasons(): List<Reason> {
    return reasons.map { Reason(it.id, it.name) }
}

/**
 * Each reason is mapped with the same defaults as currencies: a null list gives an empty result, a
 * missing id gives 0 and a missing name gives an empty string.
 */
fun ReasonListEntity.toReasons(): List<Reason> {
    return (reasonList ?: emptyList()).map {
        Reason(
            id = it.id ?: 0,
            name = it.name ?: ""
        )
    }
}

fun List<Reason>.toCache(): ReasonListCacheEntity {
    return ReasonListCacheEntity(reasons = map { ReasonCacheEntity(it.id, it.name) })
}

/**
 * The country code is taken from code3, and an absent id becomes 0L.
 */
fun CountryListEntity.toCountries(): List<Country> {
    return (availCountryList ?: emptyList()).map {
        Country(
            id = it.id ?: 0L,
            code = it.code3 ?: "",
            name = it.name ?: ""
        )
    }
}

/**
 * The symbol is always empty here because only ccyId and ccy are read from the entity. The balance
 * status is taken from mark.
 */
fun List<SourceAccountEntity>.toSourceAccounts(): List<SourceAccount> {
    return map {
        SourceAccount(
            id = it.accountId ?: 0L,
            name = it.accountName ?: "",
            currency = Currency(it.ccyId ?: 0L, it.ccy ?: "", String.empty()),
            isDefault = it.isDefault ?: false,
            balanceStatus = it.mark ?: ""
        )
    }
}

/**
 * balanceStatus is always an empty string here, unlike toSourceAccounts, which fills it from mark.
 */
fun Account.toSourceAccount(): SourceAccount {
    return SourceAccount(
        id = id,
        name = name,
        currency = currency,
        isDefault = isDefault,
        balanceStatus = String.empty()
    )
}

fun PayeeEntity.toPayee(): Payee {
    val bankAccount = BankAccount(
        number = accountNo ?: "",
        bic = bankId ?: "",
        currencyId = currencyId ?: 0L
    )
    // Each missing address part becomes an empty string. The create and update mappers below turn
    // those empty strings back into null.
    val address = LocalAddress(
        city = city ?: "",
        lineOne = address1 ?: "",
        lineTwo = address2 ?: "",
        postalCode = zip ?: ""
    )
    // A null isIndividual counts as an individual in both places: the flag defaults to true, and
    // the firstName test uses != false. For example, isIndividual = false with companyName "X"
    // gives firstName "X". isIndividual = null gives firstName from firstName and isIndividual
    // true.
    return Payee(
        id = id ?: 0L,
        isIndividual = isIndividual ?: true,
        // For companies the company name is kept in firstName
        firstName = if (isIndividual != false) firstName ?: "" else companyName ?: "",
        lastName = lastName ?: "",
        nickName = nickName ?: "",
        paymentType = paymentType ?: "",
        account = bankAccount,
        address = address,
        countryId = countryId ?: 0L
    )
}

fun PayeeListEntity.toPayees(): List<Payee> {
    return (payeeList ?: emptyList()).map {
        it.toPayee()
    }
}

/**
 * Reverses toPayee's name handling. For a company, firstName is sent as companyName, and firstName
 * and lastName go out as null. The id is always null. Empty address parts and an empty bic are
 * sent as null. accountNo and nickName are sent as they are, even when empty.
 */
fun Payee.toCreatePayeeEntity(): PayeeEntity {
    return PayeeEntity(
        id = null,
        accountNo = account.number,
        address1 = address.lineOne.takeIf { it.isNotEmpty() },
        address2 = address.lineTwo.takeIf { it.isNotEmpty() },
        bankId = account.bic.takeIf { it.isNotEmpty() },
        city = address.city.takeIf { it.isNotEmpty() },
        companyName = if (isIndividual) null else firstName,
        countryId = countryId,
        currencyId = account.currencyId,
        null,
        firstName = if (isIndividual) firstName else null,
        isIndividual = isIndividual,
        lastName = if (isIndividual) lastName else null,
        nickName = nickName,
        paymentType = paymentType,
        zip = address.postalCode.takeIf { it.isNotEmpty() },
    )
}

/**
 * Builds the same entity as toCreatePayeeEntity, with the one difference that the payee's id is
 * kept.
 */
fun Payee.toPayeeEntity(): PayeeEntity {
    return PayeeEntity(
        id = id,
        accountNo = account.number,
        address1 = address.lineOne.takeIf { it.isNotEmpty() },
        address2 = address.lineTwo.takeIf { it.isNotEmpty() },
        bankId = account.bic.takeIf { it.isNotEmpty() },
        city = address.city.takeIf { it.isNotEmpty() },
        companyName = if (isIndividual) null else firstName,
        countryId = countryId,
        currencyId = account.currencyId,
        null,
        firstName = if (isIndividual) firstName else null,
        isIndividual = isIndividual,
        lastName = if (isIndividual) lastName else null,
        nickName = nickName,
        paymentType = paymentType,
        zip = address.postalCode.takeIf { it.isNotEmpty() },
    )
}

/**
 * A payeeId of 0, which is the default toPayee uses for a missing id, is sent as null.
 * exchangeType is sent by its name string.
 */
fun CalculationDetails.toSourceAccountRequestEntity(): SourceAccountsRequestEntity {
    return SourceAccountsRequestEntity(
        dstAmount = destinationAmount,
        dstCurrencyId = destinationCurrencyId,
        fxFixedSide = exchangeType.name,
        payeeId = payeeId.takeIf { it != 0L }
    )
}

/**
 * Unlike the source-account request, payeeId is passed through even when it is 0. Both the source
 * and destination sides are included.
 */
fun CalculationDetails.toCalculationEntity(): PaymentCalculationEntity {
    return PaymentCalculationEntity(
        dstAmount = destinationAmount,
        dstCurrencyId = destinationCurrencyId,
        srcAmount = sourceAmount,
        srcAccountId = sourceAccountId,
        fxFixedSide = exchangeType.name,
        payeeId = payeeId
    )
}

/**
 * Missing amounts and ids become 0. The rate keeps both raw values exactly as received.
 */
fun CalculatedPaymentEntity.toCalculatedPaymentDetails(): CalculatedPaymentDetails {
    return CalculatedPaymentDetails(
        calculationId = (fxCalcId ?: 0),
        destinationAmount = (dstAmount ?: 0),
        destinationCurrencyId = (dstCurrencyId ?: 0),
        sourceAmount = (srcAmount ?: 0),
        sourceCurrencyId = (srcCurrencyId ?: 0),
        feeAmount = (srcFeeAmount ?: 0),
        feeCurrencyId = (srcFeeCurrencyId ?: 0),
        exchangeType = ExchangeType(fxFixedSide ?: ""),
        rate = Rate(dipFXRate, dipFXRateRev),
        payeeId = (payeeId ?: 0L),
        sourceAccountId = (srcAccountId ?: 0L),
        isEnoughFunds = isEnoughFunds == true && isFeeEnoughFunds == true,
        status = status ?: ""
    )
}

/**
 * Only the straight rate is sent and the reverse rate is dropped. The caller supplies note, reason
 * and receipt flag, because the calculated details do not hold them.
 */
fun CalculatedPaymentDetails.toPaymentDetailsEntity(
    note: String,
    paymentReasonId: Long,
    isReceiptRequested: Boolean,
): PaymentDetailsEntity {
    return PaymentDetailsEntity(
        dstCurrencyId = destinationCurrencyId,
        dstAmount = destinationAmount,
        payeeId = payeeId,
        srcAccountId = sourceAccountId,
        srcCurrencyId = sourceCurrencyId,
        srcAmount = sourceAmount,
        srcFeeCurrencyId = feeCurrencyId,
        srcFeeAmount = feeAmount,
        fxFixedSide = exchangeType.name,
        dipFXRate = rate.straight,
        note = note,
        fxCalcId = calculationId.takeIf { it != 0L },
        paymentReasonId = paymentReasonId.takeIf { it != 0L },
        isSendReport = isReceiptRequested
    )
}

/**
 * Each missing number becomes 0L and each missing string becomes empty. The rate keeps both raw
 * values, as in toCalculatedPaymentDetails.
 */
fun PaymentResultEntity.toExecutedPaymentDetails(): ExecutedPaymentDetails {
    return ExecutedPaymentDetails(
        transactionId = transactionId ?: 0L,
        sourceAmount = srcAmount ?: 0L,
        sourceCurrencyId = srcCurrencyId ?: 0L,
        destinationAmount = dstAmount ?: 0L,
        destinationCurrencyId = dstCurrencyId ?: 0L,
        feeAmount = srcFeeAmount ?: 0L,
        feeCurrencyId = srcFeeCurrencyId ?: 0L,
        exchangeType = ExchangeType(fxFixedSide ?: ""),
        rate = Rate(dipFXRate, dipFXRateRev),
        sourceAccountId = srcAccountId ?: 0L,
        payeeId = payeeId ?: 0L,
        status = status ?: ""
    )
}

/**
 * calculationId is set to 0 and isEnoughFunds is forced to true. Passing the result to
 * toPaymentDetailsEntity therefore sends fxCalcId as null.
 */
fun ExecutedPaymentDetails.toCalculatedPaymentDetails(): CalculatedPaymentDetails {
    return CalculatedPaymentDetails(
        calculationId = 0,
        destinationAmount = destinationAmount,
        destinationCurrencyId = destinationCurrencyId,
        sourceAmount = sourceAmount,
        sourceCurrencyId = sourceCurrencyId,
        feeAmount = feeAmount,
        feeCurrencyId = feeCurrencyId,
        exchangeType = exchangeType,
        rate = rate,
        payeeId = payeeId,
        sourceAccountId = sourceAccountId,
        isEnoughFunds = true,
        status = status
    )
}
