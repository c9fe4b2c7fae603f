/*
 * Collects payee values and hands each one to a new PayeeValueHandler that shares this
 * logObserver.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel

class PayeeCollectBlock(
        private val flow: Flow<PayeeModel?>,
        private val logObserver: LogObserver<PayeeModel?>,
        private val fragment: SendDipTransferFragment
) {
    /**
     * Suspends until the flow completes or the collecting coroutine is cancelled.
     */
    suspend fun run() {
        flow.collect { model ->
            PayeeValueHandler(logObserver, fragment).handle(model)
        }
    }
}
