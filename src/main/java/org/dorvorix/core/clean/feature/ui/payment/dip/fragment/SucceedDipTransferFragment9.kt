/*
 * Shows each exchange rate from a flow on the fragment while its lifecycle owner is at least
 * minActiveState, by running launchObserveRate inside repeatOnLifecycle.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation

suspend fun rateView(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<RatePresentation>,
    fragment: SucceedDipTransferFragment
) {

    // Only logs the emitted values; the actual handling is done by the collector.
    val observer = LogObserver<RatePresentation>(Observer<RatePresentation> { })

    // Each time the state is regained, the flow is collected anew, so a cold flow sends its rates
    // to the view again.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        launchObserveRate(flow, observer, fragment)
    }
}
