/*
 * Collects a flow only while the owner's lifecycle is at least minActiveState, handing each value
 * to a LogObserver that wraps an empty Observer.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend inline fun <T> SendDipTransferFragment.observeFlowOnLifecycle(
    modifier: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<T>
) {
    val observer = LogObserver<T>(Observer { })
    // Suspends until the lifecycle is destroyed, and starts collecting the flow again each time
    // the state is reached once more.
    modifier.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect { observer.onChanged(it) }
    }
}
