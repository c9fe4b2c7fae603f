/*
 * Ties fee collection to the owner's lifecycle. Each time the lifecycle reaches minActiveState, a
 * new FeeCollectBlock with a new LogObserver starts collecting, and it is cancelled when the
 * lifecycle drops below that state.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

class FeeObserveBlock(
        private val owner: LifecycleOwner,
        private val minActiveState: Lifecycle.State,
        private val flow: Flow<FeeModel?>,
        private val fragment: SendDipTransferFragment
) {
    /**
     * repeatOnLifecycle keeps this call suspended until the lifecycle is destroyed.
     */
    suspend fun run() = owner.lifecycle.repeatOnLifecycle(minActiveState) {
        FeeCollectBlock(flow, LogObserver(LifecycleLogObserver), fragment).run()
    }
}
