/*
 * On each currency emission, marks the destination currency as changed and sets
 * isSourceAccountsChanged to false, so only the currency change stays flagged.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal class InitiateSendFaceToFaceViewModelCollector9(
    private val viewModel: InitiateSendFaceToFaceViewModel
) : FlowCollector<Currency> {
    override suspend fun emit(value: Currency) {
        viewModel.isSourceAccountsChanged.value = false
        viewModel.isDestinationCurrencyChanged.value = true
    }
}
