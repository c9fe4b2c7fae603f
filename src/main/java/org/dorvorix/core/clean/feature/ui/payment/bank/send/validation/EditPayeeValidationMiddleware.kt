/*
 * Validates the edit-payee form as a redux middleware, acting only on
 * EditPayeeAction.StartSavingPayee and forwarding every other action unchanged. On a save request
 * it reads the current BankTransferState once and decides from its flags which fields apply. Each
 * applicable field is checked through a table keyed by the integer ids below. With no errors it
 * forwards the save followed by CompleteSavingPayee; otherwise it dispatches per-field validity
 * flags and then the collected errors instead of the save.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation

import android.util.SparseArray
import org.dorvorix.base.extension.sparseArrayOf
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.EditPayeeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ErrorAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.ValidationError
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankingDetailsState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator.AccountNumberValidator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator.BicValidator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator.EmptyPropertyValidator
import org.dorvorix.core.clean.feature.ui.redux.core.middleware
import org.dorvorix.core.clean.feature.ui.redux.core.TypedStore
import org.dorvorix.core.form.validator.impl.NotEmptyValidator

/**
 * Field ids used as keys into stateValidation; each id passed to validate needs an entry there,
 * and ids must stay distinct or a later entry would replace an earlier one.
 */
private const val FIRST_NAME = 1
private const val LAST_NAME = 2
private const val NICK_NAME = 3
private const val PAYMENT_TYPE = 4
private const val CURRENCY = 5
private const val COUNTRY = 6
private const val ACCOUNT_NUMBER = 7
private const val BIC = 8
private const val POSTAL_CODE = 9
private const val CITY = 10
private const val ADDRESS_LINE_ONE = 11

internal fun editPayeeValidationMiddleware(): (TypedStore<BankTransferState, Any>) -> ((Any) -> Any) -> (Any) -> Any {
    // The validators are built once, when the middleware is created, and the same instances are
    // reused for every dispatched save.
    val emptyFieldValidator = NotEmptyValidator.getInstance()
    // Account number and BIC fields hand the whole BankingDetailsState to their validators rather
    // than a string, so these empty checks pull out the property themselves and the format
    // validators can see the other banking details.
    val emptyNumberValidator = EmptyPropertyValidator<BankingDetailsState> { accountNumber.value }
    val emptyBicValidator = EmptyPropertyValidator<BankingDetailsState> { bicOrSwift.value }
    val accountNumberValidator = AccountNumberValidator()
    val bicValidator = BicValidator()

    // Field id -> caption, checked value and validators
    val stateValidation: SparseArray<Field<BankTransferState, *>> = sparseArrayOf(
            FIRST_NAME to Field(
                    { editPayee.firstName.name },
                    { editPayee.firstName.value },
                    emptyFieldValidator
            ),
            LAST_NAME to Field(
                    { editPayee.lastName.name },
                    { editPayee.lastName.value },
                    emptyFieldValidator
            ),
            NICK_NAME to Field(
                    { editPayee.nickname.name },
                    { editPayee.nickname.value },
                    emptyFieldValidator
            ),
            PAYMENT_TYPE to Field(
                    { R.string.payee_type_selector_title },
                    { editPayee.bankingDetails.paymentType.name },
                    emptyFieldValidator
            ),
            CURRENCY to Field(
                    { R.string.currency_caption },
                    { editPayee.bankingDetails.currency.model.code },
                    emptyFieldValidator
            ),
            COUNTRY to Field(
                    { R.string.country_caption },
                    { editPayee.bankingDetails.country.name },
                    emptyFieldValidator
            ),
            ACCOUNT_NUMBER to Field(
                    { editPayee.bankingDetails.accountNumber.name },
                    { editPayee.bankingDetails },
                    emptyNumberValidator,
                    accountNumberValidator
            ),
            BIC to Field(
                    { editPayee.bankingDetails.bicOrSwift.name },
                    { editPayee.bankingDetails },
                    emptyBicValidator,
                    bicValidator
            ),
            POSTAL_CODE to Field(
                    { R.string.postal_code_caption },
                    { editPayee.address.postalCode.value },
                    emptyFieldValidator
            ),
            CITY to Field(
                    { R.string.city_caption },
                    { editPayee.address.city.value },
                    emptyFieldValidator
            ),
            ADDRESS_LINE_ONE to Field(
                    { R.string.address_caption },
                    { editPayee.address.lineOne.value },
                    emptyFieldValidator
            )
    )

    // Looks up the Field for the id and runs it against the given state; the caller treats a null
    // result as the field passing.
    fun validate(field: Int, state: BankTransferState): ValidationError? = stateValidation[field].validate(state)

    return middleware<BankTransferState> { store, next, action ->
        if (action !is EditPayeeAction.StartSavingPayee) {
            // Non-save actions reach the next middleware untouched, and its result is returned as
            // this middleware's result.
            return@middleware next(action)
        }
        // The state is read once so every check below sees the same snapshot.
        val state = store.state.value
        val requiresLastName = state.editPayee.isIndividual
        val requiresRegion = state.editPayee.bankingDetails.isRegionVisible
        // The account number is only checked when a payment type other than NONE is selected.
        val requiresBankingDetails = state.editPayee.bankingDetails.paymentType.code != PaymentType.Code.NONE
        val requiresBic = state.editPayee.bankingDetails.paymentType.code.isBicRequired
        val requiresAddress = state.editPayee.isAddressRequired

        val firstNameError = validate(FIRST_NAME, state)
        // A field that does not apply gets a null error, which counts as valid; for a payee that
        // is not an individual, lastNameError stays null and its UpdateErrors flag becomes true.
        val lastNameError = if (requiresLastName) validate(LAST_NAME, state) else null
        val nickNameError = validate(NICK_NAME, state)
        val paymentTypeError = validate(PAYMENT_TYPE, state)
        val currencyError = if (requiresRegion) validate(CURRENCY, state) else null
        val countryError = if (requiresRegion) validate(COUNTRY, state) else null
        val accountNumberError = if (requiresBankingDetails) validate(ACCOUNT_NUMBER, state) else null
        val bicError = if (requiresBic) validate(BIC, state) else null
        val postalCodeError = if (requiresAddress) validate(POSTAL_CODE, state) else null
        val cityError = if (requiresAddress) validate(CITY, state) else null
        val addressLineOneError = if (requiresAddress) validate(ADDRESS_LINE_ONE, state) else null

        // Keeps only real errors, in the same field order as the checks above.
        val validations = listOfNotNull(
                firstNameError,
                lastNameError,
                nickNameError,
                paymentTypeError,
                currencyError,
                countryError,
                accountNumberError,
                bicError,
                postalCodeError,
                cityError,
                addressLineOneError
        )
        // Success path: StartSavingPayee is forwarded first, then CompleteSavingPayee, and the
        // result of that second dispatch is returned.
        if (validations.isEmpty()) {
            next(action)
            return@middleware next(EditPayeeAction.CompleteSavingPayee)
        }

        // Failure path: StartSavingPayee is never forwarded. Each flag is true when its field had
        // no error, in declaration order; for example, with an address required and only the city
        // empty, every flag is true except the city one, and validations holds a single error.
        next(EditPayeeAction.UpdateErrors(
                firstNameError == null,
                lastNameError == null,
                nickNameError == null,
                paymentTypeError == null,
                currencyError == null,
                countryError == null,
                accountNumberError == null,
                bicError == null,
                postalCodeError == null,
                cityError == null,
                addressLineOneError == null
        ))
        // The non-empty error list is dispatched last, and its result becomes this middleware's
        // result.
        return@middleware next(ErrorAction.Update(validations))
    }
}
