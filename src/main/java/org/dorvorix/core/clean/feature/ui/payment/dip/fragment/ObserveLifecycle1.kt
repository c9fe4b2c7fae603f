/*
 * Collects a flow through observeLifecycle1Collect only while owner is at least minActiveState,
 * logging values through one LogObserver.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.LifecycleKtObserve2LogObserver1
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

// Collects the flow each time the owner's lifecycle reaches at least minActiveState.
internal suspend fun ConfirmDipTransferFragment.observeLifecycle1(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State
, flow: Flow<Any?>) {
    // Built outside the restart loop, so every restart reuses this same instance.
    val observer = LogObserver<Any?>(LifecycleKtObserve2LogObserver1)
    // Suspends until the lifecycle is destroyed; the block is cancelled below minActiveState and
    // launched again on re-entry.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        observeLifecycle1Collect(flow, observer)
    }
}
