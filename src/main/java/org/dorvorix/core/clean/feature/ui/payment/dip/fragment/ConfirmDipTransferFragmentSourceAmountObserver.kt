/*
 * Assigns each source amount from the flow to the payment details view while the owner's lifecycle
 * is at least the given state.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun ConfirmDipTransferFragment.observeSourceAmount(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Long>
) {
    // Created once per call, outside the repeating block, so the same observer receives values
    // across every lifecycle restart.
    val observer = LogObserver<Long> { }

    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            observer.onChanged(it)
            binding.paymentDetails.sourceAmount = it
        }
    }
}
