/*
 * Actions that either clear validation errors or replace them with a new list.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.ValidationError

sealed class ErrorAction {
    override fun toString(): String {
        return "${ErrorAction::class.simpleName}.${this::class.simpleName}"
    }

    object Clear : ErrorAction()
    class Update(val errors: List<ValidationError>) : ErrorAction() {
        override fun toString(): String {
            // Prints e.g. ErrorAction.Update(messagePairs=a, b), with the errors joined by commas.
            return super.toString() + "(messagePairs=${errors.joinToString()})"
        }
    }
}
