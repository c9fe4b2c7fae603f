/*
 * Adapts a collector of old-model currencies so it can receive new-model Currency values: each
 * value is converted with toOldCurrency, then emitted to the wrapped collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.model.Currency as OldCurrency

internal class ConvertedCurrencyCollector(private val collector: FlowCollector<OldCurrency>) :
    FlowCollector<Currency> {

    override suspend fun emit(value: Currency) {
        collector.emit(value.toOldCurrency())
    }
}
