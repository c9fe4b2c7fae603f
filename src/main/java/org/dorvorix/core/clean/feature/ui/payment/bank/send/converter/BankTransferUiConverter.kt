/*
 * Maps SDK payment models into the UI models of the bank-transfer screens, and maps edited UI
 * state back into SDK models. Related data is looked up only through functions the caller passes
 * in, such as findCurrency, findPaymentType and findCountryCode, so these mappers keep no state of
 * their own. Countries, reasons, payment types, payees and source accounts flow inward.
 * EditPayeeState is turned into an SDK Payee, and BankTransferState into CalculationDetails. A
 * CalculatedPaymentDetails result is wrapped into an AmountAction.EndCalculation.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.converter

import android.graphics.Typeface
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.base.extension.toCoins
import org.dorvorix.core.clean.feature.sdk.address.domain.model.LocalAddress
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.BankAccount
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculationDetails
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.BankingDetails
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PayeeAddress
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PayeeItem
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.EditPayeeState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.TextMutableState
import org.dorvorix.core.clean.feature.ui.redux.amount.action.AmountAction
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country as SdkCountry
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency as SdkCurrency
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Payee as SdkPayee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.PaymentType as SdkPaymentType
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Reason as SdkReason
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.SourceAccount as SdkSourceAccount

/**
 * Maps the SDK's one-letter balance status onto UI balance levels. A letter missing from this map
 * falls back to NEUTRAL where the map is read.
 */
private val balanceStatusMap = mapOf(
    "B" to SourceAccount.Balance.NEUTRAL,
    "G" to SourceAccount.Balance.POSITIVE,
    "R" to SourceAccount.Balance.NEGATIVE
)

/**
 * The icon is found in currencyIcons by the currency code.
 */
fun SdkCurrency.toCurrency() = Currency(id, code, symbol, currencyIcons.find(code))

/**
 * The fee currency id is resolved to a UI Currency through findCurrency. A null straight or
 * reversed rate is passed on as 0.0, so the action never carries a null rate.
 */
fun createEndCalculationAction(
    calculated: CalculatedPaymentDetails,
    findCurrency: (Long) -> Currency
): AmountAction.EndCalculation = with(calculated) {
    AmountAction.EndCalculation(
        destinationAmount, sourceAmount, feeAmount, findCurrency(feeCurrencyId),
        rate.straight ?: 0.0, rate.reversed ?: 0.0, isEnoughFunds, status
    )
}
/**
 * The fourth Country argument is true for every country mapped here.
 */
fun SdkCountry.toCountry() = Country(id, name, code, true)
fun SdkReason.toReason() = Reason(id, name)
/**
 * The SDK code string becomes the UI enum through PaymentType.Code.byName. The icon is found in
 * currencyIcons by the default currency id, not by a currency code.
 */
fun SdkPaymentType.toType() = PaymentType(
    code = PaymentType.Code.byName(code), name = name,
    isCountryEditable = isCountryEditable,
    isCurrencyEditable = isCurrencyEditable,
    defaultCurrencyId = defaultCurrencyId,
    defaultCountryId = defaultCountryId,
    iconRes = currencyIcons.find(defaultCurrencyId),
)
/**
 * The payee's payment type is resolved first, and its flags set canChangeCurrency and
 * canChangeCountry in the banking details. The country id is turned into a code with
 * findCountryCode. City, postal code and line one are wrapped in TextMutableState with their
 * caption strings, while lineTwo stays a plain value. The new Payee starts editable, not loading
 * and marked valid.
 */
fun SdkPayee.toPayee(findPaymentType: (String) -> PaymentType, findCountryCode: (Long) -> String) =
    findPaymentType(this.paymentType).let {
        Payee(
            id = id,
            isIndividual = isIndividual,
            firstName = firstName,
            lastName = lastName,
            fullName = fullName,
            nickname = nickName,
            bankingDetails = BankingDetails(
                paymentTypeCode = paymentType,
                currencyId = account.currencyId,
                countryId = countryId,
                accountNumber = account.number,
                bicOrSwift = account.bic,
                canChangeCurrency = it.isCurrencyEditable,
                canChangeCountry = it.isCountryEditable,
            ),
            address = PayeeAddress(
                countryCode = findCountryCode(countryId),
                postalCode = TextMutableState(R.string.postal_code_caption, address.postalCode),
                city = TextMutableState(R.string.city_caption, address.city),
                lineOne = TextMutableState(R.string.address_caption, address.lineOne),
                lineTwo = address.lineTwo,
                isReadOnly = false,
            ),
            isReadOnly = false,
            isLoading = false,
            isValid = true,
        )
    }

/**
 * The list item keeps only the id, the two display names and the loading flag.
 */
fun Payee.toListItem() = PayeeItem(id, fullName, nickname, isLoading)
fun List<SdkSourceAccount>.toSourceAccounts(findCurrency: (Long) -> Currency) = map { it.toSourceAccount(findCurrency) }
/**
 * Worked cases: status "G" gives POSITIVE with isEnoughFunds true, and "R" gives NEGATIVE with
 * isEnoughFunds false. Any status not in balanceStatusMap gives NEUTRAL with isEnoughFunds true.
 * The icon is taken from the UI Currency that findCurrency returns for the account's currency id.
 */
fun SdkSourceAccount.toSourceAccount(findCurrency: (Long) -> Currency): SourceAccount {
    return SourceAccount(
        id = id,
        name = name,
        currencyId = currency.id,
        // the default account is shown in bold
        style = if (isDefault) Typeface.BOLD else Typeface.NORMAL,
        balance = balanceStatusMap[balanceStatus] ?: SourceAccount.Balance.NEUTRAL,
        iconRes = findCurrency(currency.id).iconRes, isEnoughFunds = balanceStatus != "R"
    )
}
/**
 * Account number and BIC are passed through StringUtils.removeNonAlphanumeric before they go into
 * the BankAccount. The payment type is written back as the UI enum constant's name. countryId is
 * read from the banking details, not from the address.
 */
fun EditPayeeState.toDomainPayee() = SdkPayee(
    id = id,
    isIndividual = isIndividual,
    firstName = firstName.value,
    lastName = lastName.value,
    nickName = nickname.value,
    paymentType = bankingDetails.paymentType.code.name,
    account = BankAccount(
        number = StringUtils.removeNonAlphanumeric(bankingDetails.accountNumber.value),
        bic = StringUtils.removeNonAlphanumeric(bankingDetails.bicOrSwift.value),
        currencyId = bankingDetails.currency.model.id,
    ),
    address = LocalAddress(
        city = address.city.value,
        lineOne = address.lineOne.value,
        lineTwo = address.lineTwo,
        postalCode = address.postalCode.value,
    ),
    countryId = bankingDetails.country.id,
)
/**
 * Each amount is converted with toCoins against the currency code of its own side, so the source
 * and destination may be converted differently. Account, payee and destination currency are passed
 * as ids taken straight from the state.
 */
fun BankTransferState.toCalculationDetails() =
    CalculationDetails(
        destinationAmount = details.amount.destination.amount.toCoins(details.amount.destination.currency.model.code),
        destinationCurrencyId = details.amount.destination.currency.model.id,
        sourceAmount = details.amount.source.amount.toCoins(details.amount.source.currency.model.code),
        sourceAccountId = details.sourceAccount.id,
        payeeId = details.payee.id,
        exchangeType = details.amount.exchangeType
    )
