package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/**
 * Converts each domain Currency to org.dorvorix.core.model.Currency, with one output per input and
 * no filtering.
 */
internal class OldCurrencyFlow(
    private val sourceFlow: Flow<Currency>
) : Flow<org.dorvorix.core.model.Currency> {

    override suspend fun collect(collector: FlowCollector<org.dorvorix.core.model.Currency>) {
        sourceFlow.collect(
            OldCurrencyCollector(collector)
        )
    }

}
