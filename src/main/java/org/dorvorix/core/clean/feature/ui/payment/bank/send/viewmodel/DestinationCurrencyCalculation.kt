/*
 * Exposes the view model's transfer calculation as a suspending callable object.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

internal class DestinationCurrencyCalculation(private val viewModel: SendBankTransferViewModel) {
    suspend operator fun invoke() = viewModel.calculateTransfer()
}
