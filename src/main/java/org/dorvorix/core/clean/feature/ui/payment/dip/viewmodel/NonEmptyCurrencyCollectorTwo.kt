/*
 * Filtering collector that emits a Currency to the wrapped collector only when its isEmpty is
 * false, so downstream never receives an empty one.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/** Skips emission if the currency is empty */
internal class NonEmptyCurrencyCollectorTwo(private val collector: FlowCollector<Currency>) : FlowCollector<Currency> {

    override suspend fun emit(value: Currency) {
        if (!value.isEmpty) {
            collector.emit(value)
        }
    }
}
