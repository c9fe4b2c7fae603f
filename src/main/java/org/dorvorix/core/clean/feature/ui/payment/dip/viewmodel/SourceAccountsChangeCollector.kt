/*
 * Marks isSourceAccountsChanged true for each new account list, then refreshes the current
 * selection from that list.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount

class SourceAccountsChangeCollector(
    private val viewModel: SendDipTransferViewModel
) : FlowCollector<List<SourceAccount>> {
    override suspend fun emit(value: List<SourceAccount>) {
        viewModel.isSourceAccountsChanged.value = true

        // Selected id 7 with id 7 in the list: that entry replaces it; without a match, or with no
        // selection, nothing changes.
        viewModel._selectedSourceAccount.value?.let { selected ->
            value.find { it.id == selected.id }?.let {
                viewModel._selectedSourceAccount.value = it
            }
        }
    }
}
