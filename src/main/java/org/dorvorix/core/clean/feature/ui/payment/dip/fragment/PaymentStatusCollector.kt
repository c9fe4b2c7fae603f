/*
 * Feeds a flow of payment statuses to the fragment's status handler, logging each one, while the
 * owner's lifecycle is at least the given state.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus

class PaymentStatusCollector(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<DipPaymentStatus>,
    private val fragment: ConfirmDipTransferFragment
) {
    suspend operator fun invoke() {
        // Logs every emitted status before it is handled
        val observer = LogObserver<DipPaymentStatus>(Observer { })

        // Suspends until the lifecycle is destroyed; collection is cancelled below the minimum
        // state and restarted whenever that state is reached again.
        owner.lifecycle.repeatOnLifecycle(minActiveState) {
            flow.collect { status ->
                observer.onChanged(status)

                // Statuses are handled one at a time, in emission order.
                fragment.handlePaymentStatus(status)
            }
        }
    }
}
