/*
 * Reacts to each emitted currency by clearing isSourceAccountsChanged and setting
 * isDestinationCurrencyChanged on the view model; the currency value itself is never read.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

class CurrencyChangeCollector(
    private val viewModel: SendDipTransferViewModel
) : FlowCollector<Currency> {
    override suspend fun emit(value: Currency) {
        viewModel.isSourceAccountsChanged.value = false
        viewModel.isDestinationCurrencyChanged.value = true
    }
}
