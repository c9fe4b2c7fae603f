/*
 * Wraps a Currency flow so that each collect call collects the source through
 * SpecialFilterNotCollector. That collector decides which currencies reach the caller's collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal class CurrencyFilterNotFlow(
    private val sourceFlow: Flow<Currency>
) : Flow<Currency>{
    override suspend fun collect(collector: FlowCollector<Currency>) {
        sourceFlow.collect(
            SpecialFilterNotCollector(collector)
        )
    }
}
