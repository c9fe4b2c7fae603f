/*
 * Builds a stream of popular-amount lists from a stream of accounts and hands the work for each
 * account to PopularAmountsCollector, together with the view model.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.model.move_funds.AccountWrapper

class PopularAmountsFlow(
    private val source: Flow<AccountWrapper>,
    private val viewModel: SharedCardTransferViewModel
) : Flow<List<AmountPresentation>> {
    override suspend fun collect(collector: FlowCollector<List<AmountPresentation>>) {
        // Each account starts a lookup in the view model, and any failure is posted to that view
        // model while the flow is being collected.
        source.collect(PopularAmountsCollector(collector, viewModel))
    }
}
