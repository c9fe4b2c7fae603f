/*
 * Collects the flow until it completes or the coroutine is cancelled, logging each value and
 * handing it to the fragment as a failure.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal class FlowCollectBlock(
    private val flow: Flow<Any?>,
    private val logObserver: LogObserver<Any?>,
    private val fragment: TopupCardFragment
) {
    suspend fun run() {
        // Each emitted value must be a Failure, since the collector casts it.
        val collector = FailureLogCollector(logObserver, fragment)
        flow.collect(collector)
    }
}
