/*
 * Actions that edit single fields of a payment's details, switch read-only mode and report
 * per-field validity.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.redux.amount.action.AmountAction

sealed class PaymentDetailsAction {
    override fun toString(): String {
        return "${PaymentDetailsAction::class.simpleName}.${this::class.simpleName}"
    }

    class UpdatePayee(val payee: Payee) : PaymentDetailsAction() {
        override fun toString(): String {
            // Only the payee's id and nickname are printed, e.g.
            // PaymentDetailsAction.UpdatePayee(7, Rent), not the whole payee.
            return super.toString() + "(${payee.id}, ${payee.nickname})"
        }
    }

    /**
     * Data-class cases generate their own toString because the parent's is open, so they print
     * like UpdateReason(reason=...) without the parent prefix; they also compare by value.
     */
    data class UpdateReason(val reason: Reason) : PaymentDetailsAction()
    data class UpdateNote(val note: String) : PaymentDetailsAction()
    data class UpdateReceipt(val isRequired: Boolean) : PaymentDetailsAction()
    data class UpdateSource(val account: SourceAccount) : PaymentDetailsAction()
    data class UpdateEditingMode(val isReadOnly: Boolean) : PaymentDetailsAction()
    /**
     * Groups the amount's error action with three flags for payee, note and source account.
     */
    data class UpdateErrors(
        val isAmountValid: AmountAction.UpdateErrors,
        val isPayeeValid: Boolean,
        val isNoteValid: Boolean,
        val isSourceAccountValid: Boolean,
    ) : PaymentDetailsAction()
}
