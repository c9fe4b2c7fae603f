/*
 * Actions for the payee list: loading, single-payee updates, a start, cancel and end sequence for
 * deletion keyed by payee id, currency and name filters, and clearing.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

sealed class PayeesAction {
    override fun toString(): String {
        // Both names come from the runtime classes, so an object prints e.g. PayeesAction.Clear,
        // and no case adds its fields.
        return "${PayeesAction::class.simpleName}.${this::class.simpleName}"
    }

    object StartLoadingPayees : PayeesAction()
    class EndLoadingPayees(val payees: List<Payee>) : PayeesAction()
    class UpdatePayee(val payee: Payee) : PayeesAction()
    class StartDeletingPayee(val payeeId: Long) : PayeesAction()
    class CancelDeletingPayee(val payeeId: Long) : PayeesAction()
    class EndDeletingPayee(val payeeId: Long) : PayeesAction()
    class FilterCurrency(val currency: Currency) : PayeesAction()
    class FilterName(val query: String) : PayeesAction()
    object Clear : PayeesAction()
}
