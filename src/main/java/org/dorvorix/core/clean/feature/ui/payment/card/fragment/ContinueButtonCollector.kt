/*
 * Collects the continue-button flow and hands each emitted value, in order, to one updater.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class ContinueButtonCollector(
    private val flow: Flow<Any?>,
    private val observer: LogObserver<Any?>,
    private val fragment: SendCardTransferFragment,
) {
    suspend fun collect() {
        // One updater is built per collect call, and collect suspends until the flow completes or
        // is cancelled.
        val updater = ContinueButtonUpdater(observer, fragment)
        flow.collect { updater.update(it) }
    }
}
