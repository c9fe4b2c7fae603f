/*
 * Collects a flow of failures only while the owner's lifecycle is at least the given state,
 * restarting collection each time it returns to that state.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal class RepeatOnLifecycleBlock(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val fragment: TopupCardFragment
) {
    suspend fun run() {
        // One log observer is made per run and reused across restarts; its inner observer does
        // nothing.
        val logObserver = LogObserver<Any?>(Observer { })
        // This suspends until the lifecycle is destroyed, cancelling the block whenever the
        // lifecycle drops below the state.
        owner.lifecycle.repeatOnLifecycle(state = minActiveState) {
            FlowCollectBlock(flow, logObserver, fragment).run()
        }
    }
}
