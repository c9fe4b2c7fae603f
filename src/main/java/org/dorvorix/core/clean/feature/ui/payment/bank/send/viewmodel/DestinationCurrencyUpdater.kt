/*
 * Wraps the view model's destination currency update in a function object, so any code that takes
 * a currency callback can drive it.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

internal class DestinationCurrencyUpdater(private val viewModel: SendBankTransferViewModel) : (Currency) -> Unit {
    override fun invoke(currency: Currency) {
        viewModel.updateDestinationCurrency(currency)
    }

}
