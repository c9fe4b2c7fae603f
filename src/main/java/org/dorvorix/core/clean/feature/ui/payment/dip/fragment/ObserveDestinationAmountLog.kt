/*
 * Runs the same lifecycle-bound loop as observeDestinationAmount, but each run only logs amounts
 * through collectDestinationAmountLog and leaves the binding untouched.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmDipTransferFragment.observeDestinationAmountLog(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<Any?>) {

    val logObserver = LogObserver(Observer<Any?> { })

    // Leaving minActiveState cancels the running collect, and re-entering it launches a fresh one
    // that subscribes to the flow again.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {

        collectDestinationAmountLog(flow, logObserver)

    }
}
