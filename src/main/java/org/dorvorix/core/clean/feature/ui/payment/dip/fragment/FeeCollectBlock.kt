/*
 * Collects fee values and passes each one to a freshly built FeeValueHandler, so every emission
 * goes through the shared logObserver before it reaches the fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

class FeeCollectBlock(
        private val flow: Flow<FeeModel?>,
        private val logObserver: LogObserver<FeeModel?>,
        private val fragment: SendDipTransferFragment
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        flow.collect { model ->
            FeeValueHandler(logObserver, fragment).handle(model)
        }
    }
}
