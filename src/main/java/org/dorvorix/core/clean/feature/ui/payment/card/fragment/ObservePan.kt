/*
 * Passes each pan string from the flow to updatePan after logging it, collecting only while the
 * owner's lifecycle is at least the given state.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.FragmentFlowCollector
import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmCardTransferFragment.observePan(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String>,
) {
    // Created outside repeatOnLifecycle, so one logger serves every restart of the collection
    // below.
    val observer = LogObserver<String>(LifecycleLogObserver)
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(
            collector = FragmentFlowCollector { value ->
                observer.onChanged(value)
                // This runs again for any value the flow re-emits after a lifecycle restart.
                updatePan(value)
            }
        )
    }
}
