/*
 * Passes a currency on to the downstream collector only when its isEmpty is false; empty
 * currencies are dropped without any emission.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

class CurrencyFilterCollector(
    private val downstream: FlowCollector<Currency>
) : FlowCollector<Currency> {
    override suspend fun emit(value: Currency) {
        if (!value.isEmpty) downstream.emit(value)
    }
}
