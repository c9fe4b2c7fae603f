/*
 * Receives lists of new-model currencies and converts each whole list with the list toOldCurrency
 * extension before emitting it to the wrapped collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toOldCurrency
import org.dorvorix.core.model.Currency as OldCurrency

internal class CurrencyListCollector(private val collector: FlowCollector<List<OldCurrency>>) :
    FlowCollector<List<Currency>> {

    override suspend fun emit(value: List<Currency>) {
        collector.emit(value.toOldCurrency())
    }
}
