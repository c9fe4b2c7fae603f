/*
 * Restarts payee collection whenever the owner's lifecycle reaches minActiveState and cancels it
 * when the lifecycle falls below that state, building a fresh LogObserver on each restart.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel

class PayeeObserveBlock(
        private val owner: LifecycleOwner,
        private val minActiveState: Lifecycle.State,
        private val flow: Flow<PayeeModel?>,
        private val fragment: SendDipTransferFragment
) {
    /**
     * repeatOnLifecycle keeps this call suspended until the lifecycle is destroyed, so it needs
     * its own coroutine.
     */
    suspend fun run() = owner.lifecycle.repeatOnLifecycle(minActiveState) {
        PayeeCollectBlock(flow, LogObserver(LifecycleLogObserver), fragment).run()
    }
}
