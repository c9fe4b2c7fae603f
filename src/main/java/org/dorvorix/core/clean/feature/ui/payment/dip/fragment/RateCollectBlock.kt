/*
 * Collects rate presentations and routes each one through a new RateValueHandler with the same
 * logObserver. The types are fully qualified because only LogObserver is imported.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class RateCollectBlock(
        private val flow: kotlinx.coroutines.flow.Flow<org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation?>,
        private val logObserver: LogObserver<org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation?>,
        private val fragment: SendDipTransferFragment
) {
    /**
     * Suspends until the flow ends or the coroutine is cancelled.
     */
    suspend fun run() {
        flow.collect { rate ->
            RateValueHandler(logObserver, fragment).handle(rate)
        }
    }
}
