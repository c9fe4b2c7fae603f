/*
 * Renders each fee from the flow into the fragment's payment details, collecting only while the
 * owner's lifecycle is at least the given state.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

suspend fun ConfirmDipTransferFragment.observeFee(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<FeeModel>
) {
    val observer = LogObserver<FeeModel> { }

    // Suspends until the owner is destroyed; dropping below the state cancels collection and
    // re-entering it starts collecting again.
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            observer.onChanged(it)
            binding.paymentDetails.renderFee(it)
        }
    }
}
