/*
 * Narrows a Currency flow to non-empty currencies. Each collect call collects the source again
 * through NonEmptyCurrencyCollector, so empty values never reach the caller.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal class NonEmptyCurrencyFlow(
    private val sourceFlow: Flow<Currency>
) : Flow<Currency> {
    override suspend fun collect(collector: FlowCollector<Currency>) {
        sourceFlow.collect(
            NonEmptyCurrencyCollector(collector)
        )
    }
}
