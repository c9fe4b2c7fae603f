/*
 * Closed set of actions for sending a bank transfer. They cover changing the payee, updating the
 * destination, confirming, and starting, cancelling or ending execution.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator

internal sealed class BankTransferAction {

    /**
     * Prints the parent and subclass simple names, such as BankTransferAction.Confirm.
     * UpdateDestination is a data class, so it generates its own toString that lists its
     * destination.
     */
    override fun toString() = "${BankTransferAction::class.simpleName}.${this::class.simpleName}"

    object ChangePayee : BankTransferAction()

    data class UpdateDestination(val destination: SendBankTransferCoordinator.Destination) : BankTransferAction()

    object Confirm : BankTransferAction()

    object StartExecution : BankTransferAction()

    object CancelExecution : BankTransferAction()

    object EndExecution : BankTransferAction()
}
