/*
 * Binds rate collection to the owner's lifecycle. A new RateCollectBlock with its own LogObserver
 * runs while the state is at least minActiveState and is cancelled below it.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.repeatOnLifecycle
import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class RateObserveBlock(
        private val owner: androidx.lifecycle.LifecycleOwner,
        private val minActiveState: androidx.lifecycle.Lifecycle.State,
        private val flow: kotlinx.coroutines.flow.Flow<org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation?>,
        private val fragment: SendDipTransferFragment
) {
    /**
     * Returns only once the lifecycle is destroyed.
     */
    suspend fun run() = owner.lifecycle.repeatOnLifecycle(minActiveState) {
        RateCollectBlock(flow, LogObserver(LifecycleLogObserver), fragment).run()
    }
}
