/*
 * Flow that, on each collect call, collects the upstream anew through a CurrencyFilterCollector,
 * so its collectors receive only non-empty currencies.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

class CurrencyFilterFlow(
    private val upstream: Flow<Currency>
) : Flow<Currency> {
    override suspend fun collect(collector: FlowCollector<Currency>) {
        upstream.collect(CurrencyFilterCollector(collector))
    }
}
