/*
 * Turns each account into a list of popular amounts for its currency, which it gets from the view
 * model, and tags each amount with the currency symbol.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.model.move_funds.AccountWrapper

class PopularAmountsCollector(
    private val collector: FlowCollector<List<AmountPresentation>>,
    private val viewModel: SharedCardTransferViewModel
) : FlowCollector<AccountWrapper> {
    override suspend fun emit(value: AccountWrapper) {
        // This is null when the model or its currency is absent, and it is passed to the lookup
        // unchanged.
        val currencyId = value.model?.currency?.id
        // A missing currency gives an empty symbol.
        val symbol = value.model?.currency?.symbol.orEmpty()
        // A failure is posted to the view model and yields no amounts
        val amounts = viewModel.getPopularAmounts(currencyId).fold(viewModel::postFailure) { it } as? List<Number> ?: emptyList()
        // Each amount is truncated to a Long, so 12.7 becomes 12. An empty list is still emitted
        // downstream.
        collector.emit(amounts.map { AmountPresentation(it.toLong(), symbol) })
    }
}
