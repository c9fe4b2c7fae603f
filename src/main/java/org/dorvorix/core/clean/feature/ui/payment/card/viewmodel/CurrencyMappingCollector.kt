/*
 * Maps each account wrapper to its currency and passes it on, one output for each input.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.model.Currency
import org.dorvorix.core.model.move_funds.AccountWrapper

class CurrencyMappingCollector(
    private val collector: FlowCollector<Currency?>
) : FlowCollector<AccountWrapper?> {
    override suspend fun emit(value: AccountWrapper?) {
        // A null wrapper, a null model and a null currency all emit null here instead of being
        // filtered out.
        collector.emit(value?.model?.currency)
    }
}
