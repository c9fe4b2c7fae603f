/*
 * Builds the reducer for the payee edit form, mapping each action class to a function that returns
 * a new EditPayeeState through copy. Create and Select rebuild the whole form from a blank or
 * given payee. Single-field updates replace one value and set that field's isValid to true.
 * UpdateErrors is the only handler here that can set a flag to false, using validation results
 * carried by the action. UpdatePaymentType clears the account number and BIC, so values typed
 * before a type change are lost. Two saving flags are moved by four actions, and Cancel replaces
 * the state with the empty one.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.EditPayeeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankingDetailsState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.EditPayeeState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.TextMutableState
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CurrencyState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

/**
 * Handlers are registered by action class on the builder, and build() turns them into one function
 * of (state, action) that dispatches on the action's class.
 */
val editPayeeReducer: (EditPayeeState, Any) -> EditPayeeState = StateReducer.Builder<EditPayeeState>().apply {

    reducer(EditPayeeAction.Create::class) { state, action ->
        createPayee(state, action)
    }

    reducer(EditPayeeAction.Select::class) { state, action ->
        selectPayee(state, action)
    }

    reducer(EditPayeeAction.UpdateType::class) { state, action ->
        updatePayeeType(state, action)
    }

    // Each edit handler sets isValid back to true, so an error shown for a field clears as soon as
    // the user changes it; only UpdateErrors can mark it invalid again.
    reducer(EditPayeeAction.UpdateFirstName::class) { state, action ->
        state.copy(firstName = state.firstName.copy(value = action.value, isValid = true))
    }

    reducer(EditPayeeAction.UpdateLastName::class) { state, action ->
        state.copy(lastName = state.lastName.copy(value = action.value, isValid = true))
    }

    reducer(EditPayeeAction.UpdateNickname::class) { state, action ->
        state.copy(nickname = state.nickname.copy(value = action.value, isValid = true))
    }

    reducer(EditPayeeAction.UpdateAccountNumber::class) { state, action ->
        state.copy(
            bankingDetails = state.bankingDetails.copy(
                accountNumber = state.bankingDetails.accountNumber.copy(
                    value = action.value,
                    isValid = true
                )
            )
        )
    }

    reducer(EditPayeeAction.UpdateBic::class) { state, action ->
        state.copy(
            bankingDetails = state.bankingDetails.copy(
                bicOrSwift = state.bankingDetails.bicOrSwift.copy(
                    value = action.value,
                    isValid = true
                )
            )
        )
    }

    reducer(EditPayeeAction.UpdatePayeeCity::class) { state, action ->
        state.copy(
            address = state.address.copy(
                city = state.address.city.copy(value = action.value, isValid = true)
            )
        )
    }

    reducer(EditPayeeAction.UpdatePayeePostalCode::class) { state, action ->
        state.copy(
            address = state.address.copy(
                postalCode = state.address.postalCode.copy(value = action.value, isValid = true)
            )
        )
    }

    reducer(EditPayeeAction.UpdatePayeeAddressLineOne::class) { state, action ->
        state.copy(
            address = state.address.copy(
                lineOne = state.address.lineOne.copy(value = action.value, isValid = true)
            )
        )
    }

    // Unlike the other address fields, lineTwo is assigned the raw value with no validity flag,
    // and UpdateErrors never touches it.
    reducer(EditPayeeAction.UpdatePayeeAddressLineTwo::class) { state, action ->
        state.copy(address = state.address.copy(lineTwo = action.value))
    }

    // Every flag is overwritten with the action's value, including back to true, so one dispatch
    // replaces the whole error picture. lineTwo and countryCode carry no flag and stay as they
    // are.
    reducer(EditPayeeAction.UpdateErrors::class) { state, action ->
        state.copy(
            firstName = state.firstName.copy(isValid = action.isFirstNameValid),
            lastName = state.lastName.copy(isValid = action.isLastNameValid),
            nickname = state.nickname.copy(isValid = action.isNicknameValid),
            bankingDetails = state.bankingDetails.copy(
                paymentType = state.bankingDetails.paymentType.copy(isValid = action.isPaymentTypeValid),
                currency = state.bankingDetails.currency.copy(isValid = action.isCurrencyValid),
                country = state.bankingDetails.country.copy(isValid = action.isCountryValid),
                accountNumber = state.bankingDetails.accountNumber.copy(isValid = action.isAccountNumberValid),
                bicOrSwift = state.bankingDetails.bicOrSwift.copy(isValid = action.isBicValid)
            ),
            address = state.address.copy(
                postalCode = state.address.postalCode.copy(isValid = action.isPostalCodeValid),
                city = state.address.city.copy(isValid = action.isCityValid),
                lineOne = state.address.lineOne.copy(isValid = action.isAddressValid)
            )
        )
    }

    // The selectors on the action turn the type's default ids into models. Currency and country
    // read-only flags follow the type; for example, a type whose isCurrencyEditable is false
    // yields a currency the user cannot change. The country comes from the selector rather than
    // from state, so the earlier country choice and its flag are replaced.
    reducer(EditPayeeAction.UpdatePaymentType::class) { state, action ->
        val currency = action.currencySelector(action.type.defaultCurrencyId)
        val country = action.countrySelector(action.type.defaultCountryId)
        state.copy(
            bankingDetails = state.bankingDetails.copy(
                paymentType = action.type,
                currency = CurrencyState(currency, isReadOnly = !action.type.isCurrencyEditable),
                country = country.copy(isReadOnly = !action.type.isCountryEditable),
                isRegionVisible = true,
                accountNumber = state.bankingDetails.accountNumber.copy(
                    name = action.type.code.accountNumberNameRes,
                    value = String.empty(),
                    isValid = true
                ),
                bicOrSwift = state.bankingDetails.bicOrSwift.copy(
                    name = action.type.code.bicNameRes,
                    value = String.empty(),
                    isValid = true
                ),
                isCredentialsVisible = true
            ),
            isAddressRequired = action.type.code.isAddressRequired,
        )
    }

    // Only the model and the flag change, so the read-only setting chosen by the payment type is
    // kept.
    reducer(EditPayeeAction.UpdateCurrency::class) { state, action ->
        state.copy(
            bankingDetails = state.bankingDetails.copy(
                currency = state.bankingDetails.currency.copy(
                    model = action.currency,
                    isValid = true
                )
            )
        )
    }

    // The country's code is also copied into the address, which keeps the banking country and the
    // address country in step; the read-only flag is kept.
    reducer(EditPayeeAction.UpdateCountry::class) { state, action ->
        state.copy(
            bankingDetails = state.bankingDetails.copy(
                country = state.bankingDetails.country.copy(
                    id = action.country.id,
                    name = action.country.name,
                    isValid = true
                )
            ),
            address = state.address.copy(
                countryCode = action.country.code
            )
        )
    }

    // isLoading and isSavingPayee are separate flags. Start sets only the first,
    // CompleteSavingPayee and OnCompleteSavingPayee toggle only the second, and EndSavingPayee
    // clears both.
    reducer(EditPayeeAction.StartSavingPayee::class) { state, _ ->
        state.copy(isLoading = true)
    }

    reducer(EditPayeeAction.CompleteSavingPayee::class) { state, _ ->
        state.copy(isSavingPayee = true)
    }

    reducer(EditPayeeAction.OnCompleteSavingPayee::class) { state, _ ->
        state.copy(isSavingPayee = false)
    }

    reducer(EditPayeeAction.EndSavingPayee::class) { state, _ ->
        state.copy(isLoading = false, isSavingPayee = false)
    }

    // The current state is ignored and the form returns to EditPayeeState.empty, dropping all
    // values, flags and loading state.
    reducer(EditPayeeAction.Cancel::class) { state, _ ->
        EditPayeeState.empty
    }
}.build()

/**
 * Resets the form for a new payee from Payee.Empty and reads nothing from the action. Fields not
 * named in the copy, such as isAddressRequired and the two saving flags, keep their current
 * values.
 */
private fun createPayee(state: EditPayeeState, action: EditPayeeAction.Create): EditPayeeState {
    val payee = Payee.Empty
    // Payment type, currency and country start as Empty. The region and credential sections are
    // hidden, and the account and BIC labels use R.string.empty until UpdatePaymentType supplies
    // real labels and shows those sections.
    return state.copy(
        id = payee.id,
        isIndividual = payee.isIndividual,
        firstName = TextMutableState(
            name = if (payee.isIndividual) R.string.name_caption else R.string.company_name,
            value = payee.firstName
        ),
        lastName = TextMutableState(
            name = R.string.surname_caption,
            value = payee.lastName
        ),
        nickname = TextMutableState(
            name = R.string.nick_name,
            value = payee.nickname
        ),
        bankingDetails = BankingDetailsState(
            paymentType = PaymentType.Empty,
            currency = CurrencyState.Empty,
            country = Country.Empty,
            isRegionVisible = false,
            accountNumber = TextMutableState(
                name = R.string.empty,
                value = payee.bankingDetails.accountNumber
            ),
            bicOrSwift = TextMutableState(
                name = R.string.empty,
                value = payee.bankingDetails.bicOrSwift
            ),
            isCredentialsVisible = false,
            isReadOnly = false
        ),
        address = payee.address
    )
}

/**
 * Loads an existing payee into the form. The stored payment type code, currency id and country id
 * are resolved to models through the selectors carried by the action.
 */
private fun selectPayee(
    state: EditPayeeState,
    action: EditPayeeAction.Select
): EditPayeeState {
    // The payment type is resolved first because the currency and country read-only flags, the
    // account and BIC labels, and isAddressRequired all depend on it.
    val paymentType = action.paymentTypeSelector(action.payee.bankingDetails.paymentTypeCode)
    val currency = action.currencySelector(action.payee.bankingDetails.currencyId)
    val country = action.countrySelector(action.payee.bankingDetails.countryId)

    return state.copy(
        id = action.payee.id, isIndividual = action.payee.isIndividual,
        firstName = TextMutableState(
            name = if (action.payee.isIndividual) R.string.name_caption else R.string.company_name,
            value = action.payee.firstName
        ),
        lastName = TextMutableState(
            name = R.string.surname_caption,
            value = action.payee.lastName
        ),
        nickname = TextMutableState(
            name = R.string.nick_name,
            value = action.payee.nickname
        ),
        bankingDetails = BankingDetailsState(
            paymentType = paymentType,
            currency = CurrencyState(currency, isReadOnly = !paymentType.isCurrencyEditable),
            country = country.copy(isReadOnly = !paymentType.isCountryEditable),
            isRegionVisible = true,
            accountNumber = TextMutableState(
                name = paymentType.code.accountNumberNameRes,
                value = action.payee.bankingDetails.accountNumber
            ),
            bicOrSwift = TextMutableState(
                name = paymentType.code.bicNameRes,
                value = action.payee.bankingDetails.bicOrSwift
            ),
            isCredentialsVisible = true,
            isReadOnly = false
        ),
        address = action.payee.address,
        isAddressRequired = paymentType.code.isAddressRequired
    )
}

/**
 * Switching between individual and company changes only the first-name caption; the typed value
 * stays. For example, isIndividual = false shows R.string.company_name above the same text.
 */
private fun updatePayeeType(state: EditPayeeState, action: EditPayeeAction.UpdateType): EditPayeeState {
    return state.copy(
        isIndividual = action.isIndividual,
        firstName = state.firstName.copy(
            name = if (action.isIndividual) R.string.name_caption else R.string.company_name
        )
    )
}
