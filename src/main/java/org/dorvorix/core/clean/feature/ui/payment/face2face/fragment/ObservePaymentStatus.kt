/*
 * Collects payment statuses from the flow only while the owner's lifecycle is at least the given
 * state, passing each one first to an observer and then to the fragment's handler.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.PaymentStatus

private suspend fun SendFaceToFaceTransferFragment.observePaymentStatus(
    owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<PaymentStatus>
) {
    val observer = LogObserver<PaymentStatus> { }
    // Suspends until the lifecycle is destroyed, cancelling collection below the state and
    // starting a fresh collect each time it is reached again.
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            observer.onChanged(it)
            handlePaymentStatus(it)
        }
    }
}
