/*
 * Pushes each rate from the flow into the payment details view, first handing it to a LogObserver,
 * with collection tied to the owner's lifecycle state.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation

suspend fun ConfirmDipTransferFragment.observeRate(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<RatePresentation>
) {
    val observer = LogObserver<RatePresentation> { }

    // Each time the state is re-entered the flow is collected anew, so a cold flow emits again
    // from its start.
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            observer.onChanged(it)
            binding.paymentDetails.rate = it
        }
    }
}
