/*
 * Each collect call wraps the given collector in NonEmptyCurrencyCollectorTwo and collects the
 * source through it, so empty currencies never reach the caller.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/** Skips emission if the currency is empty */
internal class NonEmptyCurrencyFlowTwo(private val flow: Flow<Currency>) : Flow<Currency> {

    override suspend fun collect(collector: FlowCollector<Currency>) {
        flow.collect(NonEmptyCurrencyCollectorTwo(collector))
    }
}
