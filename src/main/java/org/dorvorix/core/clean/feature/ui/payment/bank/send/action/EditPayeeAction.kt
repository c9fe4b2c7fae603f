/*
 * Actions for creating or editing a payee: selecting an existing payee, updating each form field,
 * reporting per-field validity, the saving steps, and cancel. Actions that need related models
 * carry lookup functions, from a String key to PaymentType and from a Long key to Currency or
 * Country, so the receiver can resolve them.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

internal sealed class EditPayeeAction {

    /**
     * Prints the parent and subclass simple names, such as EditPayeeAction.UpdateBic, and leaves
     * field values out.
     */
    override fun toString() = "${EditPayeeAction::class.simpleName}.${this::class.simpleName}"

    object Create : EditPayeeAction()

    /**
     * Carries the payee to load together with three lookups. Payment type is looked up by String,
     * and currency and country by Long.
     */
    class Select(
        val payee: Payee,
        val paymentTypeSelector: (String) -> PaymentType,
        val currencySelector: (Long) -> Currency,
        val countrySelector: (Long) -> Country
    ) : EditPayeeAction() {
        /**
         * Appends only the payee id and nickname, such as EditPayeeAction.Select(7, Home), so
         * other payee details stay out of the text.
         */
        override fun toString() = "${super.toString()}(${payee.id}, ${payee.nickname})"
    }

    class UpdateType(val isIndividual: Boolean) : EditPayeeAction()

    class UpdateFirstName(val value: String) : EditPayeeAction()

    class UpdateLastName(val value: String) : EditPayeeAction()

    class UpdateNickname(val value: String) : EditPayeeAction()

    /**
     * Carries currency and country lookups alongside the new type, like Select does, so the
     * receiver can resolve those values when the type changes.
     */
    class UpdatePaymentType(
        val type: PaymentType,
        val currencySelector: (Long) -> Currency,
        val countrySelector: (Long) -> Country
    ) : EditPayeeAction()

    class UpdateCountry(val country: Country) : EditPayeeAction()

    class UpdateCurrency(val currency: Currency) : EditPayeeAction()

    class UpdateAccountNumber(val value: String) : EditPayeeAction()

    class UpdateBic(val value: String) : EditPayeeAction()

    class UpdatePayeeCity(val value: String) : EditPayeeAction()

    class UpdatePayeePostalCode(val value: String) : EditPayeeAction()

    class UpdatePayeeAddressLineOne(val value: String) : EditPayeeAction()

    class UpdatePayeeAddressLineTwo(val value: String) : EditPayeeAction()

    /**
     * Holds eleven validity flags, one per validated field, delivered together in a single action.
     */
    class UpdateErrors(
        val isFirstNameValid: Boolean,
        val isLastNameValid: Boolean,
        val isNicknameValid: Boolean,
        val isPaymentTypeValid: Boolean,
        val isCurrencyValid: Boolean,
        val isCountryValid: Boolean,
        val isAccountNumberValid: Boolean,
        val isBicValid: Boolean,
        val isPostalCodeValid: Boolean,
        val isCityValid: Boolean,
        val isAddressValid: Boolean
    ) : EditPayeeAction()

    /**
     * Saving is split into four separate actions: start, complete, on-complete and end. Their
     * order is set by whoever dispatches them.
     */
    object StartSavingPayee : EditPayeeAction()

    object CompleteSavingPayee : EditPayeeAction()

    object OnCompleteSavingPayee : EditPayeeAction()

    object EndSavingPayee : EditPayeeAction()

    object Cancel : EditPayeeAction()
}
