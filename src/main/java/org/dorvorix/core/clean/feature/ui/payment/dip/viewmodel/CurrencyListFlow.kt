/*
 * Presents a flow of new-model currency lists as old-model lists by wrapping the caller's
 * collector in CurrencyListCollector each time collect runs.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.model.Currency as OldCurrency

internal class CurrencyListFlow(private val flow: Flow<List<Currency>>) : Flow<List<OldCurrency>> {

    override suspend fun collect(collector: FlowCollector<List<OldCurrency>>) {
        flow.collect(CurrencyListCollector(collector))
    }
}
