/*
 * Wraps a downstream collector and passes on only currencies whose isEmpty is false.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal class SpecialFilterNotCollector(
    private val collector: FlowCollector<Currency>
) : FlowCollector<Currency> {
    override suspend fun emit(value: Currency) {
        // Empty currencies are dropped without any signal, so downstream never sees them.
        if (!value.isEmpty)
            collector.emit(value)
    }
}
