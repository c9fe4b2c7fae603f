/*
 * Collects a flow only while the owner's lifecycle is at least minActiveState. The collection
 * itself is handed to ObserveFlowCollectBlock, along with a logging observer and the fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.LifecycleObserveLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private class ObserveFlowWhenActive(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<*>,
    private val fragment: SendDipTransferFragment,
) {
    suspend fun run() {
        // Suspends until the lifecycle is destroyed; the block restarts each time minActiveState
        // is reached and is cancelled whenever the lifecycle falls below it.
        owner.lifecycle.repeatOnLifecycle(
            state = minActiveState,
            block = ObserveFlowCollectBlock(
                flow = flow,
                observer = LogObserver(LifecycleObserveLogObserver),
                fragment = fragment,
            ),
        )
    }
}
