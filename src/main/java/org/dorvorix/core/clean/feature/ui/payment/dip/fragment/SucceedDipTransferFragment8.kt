/*
 * Shows each fee from a flow on the fragment while its lifecycle owner is at least minActiveState,
 * restarting collection each time that state is reached again.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

suspend fun feeView(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<FeeModel.Data>,
    fragment: SucceedDipTransferFragment
) {

    // Only logs the emitted values; the actual handling is done by the collector.
    val observer = LogObserver<FeeModel.Data>(Observer<FeeModel.Data> { })

    // repeatOnLifecycle runs this block on the main dispatcher, so launchObserveFee can update the
    // fragment's views directly.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        launchObserveFee(flow, observer, fragment)
    }
}
