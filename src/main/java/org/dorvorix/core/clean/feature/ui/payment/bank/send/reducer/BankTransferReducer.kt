/*
 * Builds the single reducer for the bank transfer screen state from many small handlers, each
 * taking the current BankTransferState and one action and returning a copied state. Some handlers
 * drive screen navigation by setting destination, some toggle the confirmation loading flag around
 * payment execution, and others delegate one sub-state slice, such as payees, currencies or
 * payment details, to that slice's own reducer. Every handler returns a new state via copy and
 * leaves the fields it does not name unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.BankTransferAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CountryAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CurrencyAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.EditPayeeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ErrorAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentDetailsAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentTypeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ReasonAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.SourceAccountAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.redux.amount.action.AmountAction
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

/**
 * The run block returns the result of build(), so bankTransferReducer holds the finished reducer
 * and not the builder.
 */
val bankTransferReducer = StateReducer.Builder<BankTransferState>().run {
    reducer(reducer = ::updateSelectPayeeDestination)
    reducer(reducer = ::updateDestination)
    reducer(reducer = ::confirmPayment)
    reducer(reducer = ::executePayment)
    reducer(reducer = ::cancelPayment)
    reducer(reducer = ::onPaymentSucceed)
    // Selecting or creating a payee opens the payee editor
    reducer(
        EditPayeeAction.Select::class,
        reducer = ::updatePayeeEditingDestination,
        alternativeActions = arrayOf(EditPayeeAction.Create::class)
    )
    // Payment detail actions and amount actions both go to paymentDetailsReducer, which is why
    // reducePaymentDetails takes its action as Any.
    reducer(
        PaymentDetailsAction::class,
        reducer = ::reducePaymentDetails,
        alternativeActions = arrayOf(AmountAction::class)
    )
    reducer(reducer = ::updateErrors)
    reducer(reducer = ::clearErrorState)

    reducer(reducer = ::reduceCurrencies)
    reducer(reducer = ::reduceCountries)
    reducer(reducer = ::reducePaymentTypes)
    reducer(reducer = ::reducePayees)
    reducer(reducer = ::reducePayeeEditing)
    reducer(reducer = ::reduceReasons)
    reducer(reducer = ::reduceSourceAccounts)

    build()
}

/**
 * Ends execution by moving to the success destination and clearing the loading flag that
 * executePayment set.
 */
private fun onPaymentSucceed(
    state: BankTransferState,
    action: BankTransferAction.EndExecution
) = state.copy(
    destination = SendBankTransferCoordinator.Destination.OnTransferSucceed,
    confirmation = state.confirmation.copy(isLoading = false)
)

/**
 * Turns on the confirmation loading flag; onPaymentSucceed and cancelPayment are the handlers here
 * that turn it off again.
 */
private fun executePayment(
    state: BankTransferState,
    action: BankTransferAction.StartExecution
) = state.copy(
    confirmation = state.confirmation.copy(isLoading = true)
)

private fun cancelPayment(
    state: BankTransferState,
    action: BankTransferAction.CancelExecution
) = state.copy(
    confirmation = state.confirmation.copy(isLoading = false)
)

/**
 * With no payees loaded (allIds empty), the user goes straight to the payee editor, which returns
 * to TransferDetails afterwards; otherwise the payee list is shown first.
 */
private fun updateSelectPayeeDestination(
    state: BankTransferState,
    action: BankTransferAction.ChangePayee
) = state.copy(
    destination = if (state.payees.allIds.isEmpty())
        SendBankTransferCoordinator.Destination.EditPayee(SendBankTransferCoordinator.Destination.TransferDetails)
    else
        SendBankTransferCoordinator.Destination.SelectPayee
)

/**
 * Takes Any because it serves both Select and Create; it opens the editor with SelectPayee as the
 * return target and also passes the action on to editPayeeReducer.
 */
private fun updatePayeeEditingDestination(
    state: BankTransferState,
    action: Any
) = state.copy(
    destination = SendBankTransferCoordinator.Destination.EditPayee(SendBankTransferCoordinator.Destination.SelectPayee),
    editPayee = editPayeeReducer.invoke(state.editPayee, action)
)

private fun updateDestination(
    state: BankTransferState,
    action: BankTransferAction.UpdateDestination
) = state.copy(destination = action.destination)

/**
 * Moves to the confirmation screen and switches details into editing mode by sending a made-up
 * UpdateEditingMode(true) action through the same paymentDetailsReducer.
 */
private fun confirmPayment(
    state: BankTransferState,
    action: BankTransferAction.Confirm
) = state.copy(
    destination = SendBankTransferCoordinator.Destination.ConfirmTransfer,
    details = paymentDetailsReducer(state.details, PaymentDetailsAction.UpdateEditingMode(true))
)

private fun reducePaymentDetails(
    state: BankTransferState,
    action: Any
) = state.copy(
    details = paymentDetailsReducer(state.details, action)
)

/**
 * Wraps the current destination in Error so the previous screen is kept; a second Update while
 * already showing an error nests it, as in Error(Error(previous)).
 */
private fun updateErrors(
    state: BankTransferState,
    action: ErrorAction.Update
) = state.copy(
    destination = SendBankTransferCoordinator.Destination.Error(state.destination),
    error = state.error.copy(errors = action.errors)
)

/**
 * Only empties the error list; destination stays as it is, including any Error wrapper.
 */
private fun clearErrorState(
    state: BankTransferState,
    action: ErrorAction.Clear
) = state.copy(
    error = state.error.copy(errors = emptyList())
)

/**
 * Each handler from here down copies one slice, passing it with the action to that slice's
 * reducer.
 */
private fun reduceCurrencies(
    state: BankTransferState,
    action: CurrencyAction
) = state.copy(
    currencies = currenciesReducer(state.currencies, action)
)

private fun reduceCountries(
    state: BankTransferState,
    action: CountryAction
) = state.copy(
    countries = countriesReducer(state.countries, action)
)

private fun reducePaymentTypes(
    state: BankTransferState,
    action: PaymentTypeAction
) = state.copy(
    paymentTypes = paymentTypesReducer(state.paymentTypes, action)
)

private fun reducePayees(
    state: BankTransferState,
    action: PayeesAction
) = state.copy(
    payees = payeesReducer(state.payees, action)
)

/**
 * Unlike updatePayeeEditingDestination, this changes only editPayee and leaves destination alone.
 */
private fun reducePayeeEditing(
    state: BankTransferState,
    action: EditPayeeAction
) = state.copy(
    editPayee = editPayeeReducer(state.editPayee, action)
)

private fun reduceReasons(
    state: BankTransferState,
    action: ReasonAction
) = state.copy(
    reasons = reasonsReducer(state.reasons, action)
)

/**
 * Source accounts are updated only through sourceAccountsReducer.
 */
private fun reduceSourceAccounts(
    state: BankTransferState,
    action: SourceAccountAction
) = state.copy(
    sourceAccounts = sourceAccountsReducer(state.sourceAccounts, action)
)
