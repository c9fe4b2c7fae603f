/*
 * Collects flow only while the lifecycle is at least minActiveState.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Observe [flow] only when the owner's [minActiveState] is satisfied
 */
internal suspend inline fun <reified R> LifecycleOwner.observeFlowWhileActive(
    minActiveState: Lifecycle.State,
    flow: Flow<R>,
    fragment: ConfirmCardTransferFragment
) {
    val logObserver = LogObserver<R>(Observer { })
    // repeatOnLifecycle suspends until the lifecycle is destroyed, cancelling collection when it
    // drops below minActiveState and restarting it with a new collect when it rises again.
    lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect { logObserver.onChanged(it) }
    }
}
