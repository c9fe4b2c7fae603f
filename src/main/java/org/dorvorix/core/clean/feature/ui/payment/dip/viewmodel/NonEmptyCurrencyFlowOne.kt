/*
 * Applies the non-empty filter by wrapping the caller's collector in NonEmptyCurrencyCollectorOne
 * on every collect call, then collecting the source flow through it.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/** Skips emission if the currency is empty */
internal class NonEmptyCurrencyFlowOne(private val flow: Flow<Currency>) : Flow<Currency> {

    override suspend fun collect(collector: FlowCollector<Currency>) {
        flow.collect(NonEmptyCurrencyCollectorOne(collector))
    }
}
