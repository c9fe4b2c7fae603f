/*
 * Writes each flow value into the source amount as a Long while the owner's lifecycle is at least
 * minActiveState.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun SendDipTransferFragment.observeSourceAmount(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Number>
) {
    val logObserver = LogObserver<Number>(Observer { })
    // Falling below minActiveState cancels collect, and a cold flow re-emits from its start on
    // resume.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect {
            logObserver.onChanged(it)
            // toLong rounds toward zero, so -3.5 becomes -3.
            binding.paymentDetails.sourceAmount = it.toLong()
        }
    }
}
