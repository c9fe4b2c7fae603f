/*
 * Sits between a source flow and a downstream collector; a Currency whose isEmpty is true is
 * dropped, and any other passes through unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/** Skips emission if the currency is empty */
internal class NonEmptyCurrencyCollectorOne(private val collector: FlowCollector<Currency>) : FlowCollector<Currency> {

    override suspend fun emit(value: Currency) {
        if (!value.isEmpty) {
            collector.emit(value)
        }
    }
}
