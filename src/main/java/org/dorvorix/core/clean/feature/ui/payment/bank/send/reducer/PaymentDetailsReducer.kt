/*
 * Builds a reducer that turns payment-detail and amount actions into a new DetailsState, pairing
 * each action class with a private handler below. Handlers that set one field return the same
 * state instance when the value is unchanged, so repeated input creates no new object. The nested
 * amount state is delegated to amountReducer, while the handlers here also adjust the payee, the
 * canConfirm flag, read-only flags and validity flags. The built function takes the current state
 * and an untyped action.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentDetailsAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.DetailsState
import org.dorvorix.core.clean.feature.ui.redux.amount.action.AmountAction
import org.dorvorix.core.clean.feature.ui.redux.amount.reducer.amountReducer
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

/**
 * The result is a plain function taking Any as the action; which handler runs for a given action
 * object is decided by StateReducer from the classes registered here.
 */
val paymentDetailsReducer: (DetailsState, Any) -> DetailsState =
  StateReducer.Builder<DetailsState>().apply {
    reducer(PaymentDetailsAction.UpdatePayee::class) { state, action -> updatePayee(state, action) }
    reducer(PaymentDetailsAction.UpdateReason::class) { state, action -> updateReason(state, action) }
    reducer(PaymentDetailsAction.UpdateSource::class) { state, action -> updateSourceAccount(state, action) }
    reducer(PaymentDetailsAction.UpdateNote::class) { state, action -> updateNote(state, action) }
    reducer(PaymentDetailsAction.UpdateReceipt::class) { state, action -> updateNeedReceipt(state, action) }
    reducer(AmountAction.UpdateDestinationCurrency::class) { state, action -> updateDestinationCurrency(state, action) }
    reducer(PaymentDetailsAction.UpdateEditingMode::class) { state, action -> updateEditingMode(state, action) }
    reducer(PaymentDetailsAction.UpdateErrors::class) { state, action -> updateErrors(state, action) }
    reducer(AmountAction::class) { state, action -> reduceAmount(state, action) }
    // Start and end of a calculation both pass through amountReducer before canConfirm is set, so
    // the amount state and the flag change in the same copy.
    reducer(AmountAction.StartCalculation::class) { state, action ->
      reduceCalculation(state, action, canConfirmPayment = false)
    }
    reducer(
      AmountAction.EndCalculation::class,
      arrayOf(AmountAction.EndCalculation::class)
    ) { state, action -> reduceCalculation(state, action, canConfirmPayment = true) }
  }.build()

// Payment can be confirmed only once the amount calculation has finished.
private fun reduceCalculation(state: DetailsState, action: Any, canConfirmPayment: Boolean) =
  state.copy(amount = amountReducer(state.amount, action), canConfirm = canConfirmPayment)

/**
 * When the payee is equal, the same state instance comes back, so an identity check on the result
 * sees no change.
 */
private fun updatePayee(state: DetailsState, action: PaymentDetailsAction.UpdatePayee) =
  if (state.payee != action.payee) state.copy(payee = action.payee) else state

private fun updateReason(state: DetailsState, action: PaymentDetailsAction.UpdateReason) =
  if (state.reason != action.reason) state.copy(reason = action.reason) else state

private fun updateSourceAccount(state: DetailsState, action: PaymentDetailsAction.UpdateSource) =
  if (state.sourceAccount != action.account)
    state.copy(sourceAccount = action.account)
  else state

/**
 * The comparison is on the note text; a changed note is marked valid again, clearing any error set
 * by updateErrors, while an unchanged note keeps its validity flag.
 */
private fun updateNote(state: DetailsState, action: PaymentDetailsAction.UpdateNote) =
  if (state.note.value != action.note)
    state.copy(note = state.note.copy(value = action.note, isValid = true))
  else state

/**
 * Only the value changes; the read-only flag of needReceipt is kept as it was.
 */
private fun updateNeedReceipt(state: DetailsState, action: PaymentDetailsAction.UpdateReceipt) =
  if (state.needReceipt.value != action.isRequired)
    state.copy(needReceipt = state.needReceipt.copy(value = action.isRequired))
  else state

// A payee in another currency than the new destination currency is dropped.
private fun updateDestinationCurrency(state: DetailsState, action: AmountAction.UpdateDestinationCurrency): DetailsState {
  // Comparison is by currency id. For example, a payee whose currency id differs from the chosen
  // one is replaced by Payee.Empty.
  val payee =
    if (state.payee.bankingDetails.currencyId == action.currency.id) state.payee else Payee.Empty
  // Amount and payee change in one copy, so the payee is never left pointing at the old currency
  // once the amount has switched.
  return state.copy(amount = amountReducer(state.amount, action), payee = payee)
}

/**
 * Handles amount actions in general: only the amount part changes, and a new state is built even
 * if amountReducer changes nothing.
 */
private fun reduceAmount(state: DetailsState, action: AmountAction) =
  state.copy(amount = amountReducer(state.amount, action))

/**
 * One flag fans out to every editable part; for example, isReadOnly = true locks the amount,
 * payee, reason, source account, note and receipt option together, and a new state is built even
 * if the flag is unchanged.
 */
private fun updateEditingMode(state: DetailsState, action: PaymentDetailsAction.UpdateEditingMode) =
  state.copy(
    amount = amountReducer(state.amount, AmountAction.UpdateEditingMode(action.isReadOnly)),
    payee = state.payee.copy(isReadOnly = action.isReadOnly),
    reason = state.reason.copy(isReadOnly = action.isReadOnly),
    sourceAccount = state.sourceAccount.copy(isReadOnly = action.isReadOnly),
    note = state.note.copy(isReadOnly = action.isReadOnly),
    needReceipt = state.needReceipt.copy(isReadOnly = action.isReadOnly)
  )

/**
 * Sets validity for amount, payee, source account and note in one copy; reason and needReceipt
 * keep their flags. Unlike the single-field handlers, this always builds a new state.
 */
private fun updateErrors(state: DetailsState, action: PaymentDetailsAction.UpdateErrors): DetailsState {
  val amount = amountReducer(state.amount, action.isAmountValid)
  val payee = state.payee.copy(isValid = action.isPayeeValid)
  val note = state.note.copy(isValid = action.isNoteValid)
  return state.copy(
    amount = amount,
    payee = payee,
    sourceAccount = state.sourceAccount.copy(isValid = action.isSourceAccountValid),
    note = note
  )
}
