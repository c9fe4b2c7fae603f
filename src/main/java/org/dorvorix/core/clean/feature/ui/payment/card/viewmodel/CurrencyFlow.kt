/*
 * Turns a stream of nullable account wrappers into a stream of their currencies by collecting the
 * source through CurrencyMappingCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.model.Currency
import org.dorvorix.core.model.move_funds.AccountWrapper

class CurrencyFlow(
    private val source: Flow<AccountWrapper?>
) : Flow<Currency?> {
    override suspend fun collect(collector: FlowCollector<Currency?>) {
        // Values pass through one to one, so an account with no currency gives a null rather than
        // being skipped.
        source.collect(CurrencyMappingCollector(collector))
    }
}
