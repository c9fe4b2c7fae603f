/*
 * Shows the destination card name from a flow on the fragment's binding, logging each value first,
 * and collects only while the owner's lifecycle is at least the given state.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.FragmentFlowCollector
import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmCardTransferFragment.observeDestinationName(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String>,
) {
    val observer = LogObserver<String>(LifecycleLogObserver)
    // repeatOnLifecycle cancels collection when the lifecycle drops below state and starts it
    // again on return, so this call suspends until the owner is destroyed.
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(
            collector = FragmentFlowCollector { value ->
                observer.onChanged(value)
                // A restarted collection may set the same name again if the flow replays it.
                binding.paymentDestinationCard.setName(value)
            }
        )
    }
}
