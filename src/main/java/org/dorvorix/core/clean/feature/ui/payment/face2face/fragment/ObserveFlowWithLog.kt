/*
 * Collects a flow only while the owner's lifecycle is at or above minActiveState, passing each
 * value to a log observer and doing nothing else with it.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.extension.LifecycleKtObserve2LogObserver1
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private suspend inline fun SendFaceToFaceTransferFragment.observeFlowWithLog(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Any?>,
) {
    val logObserver = LogObserver<Any?>(LifecycleKtObserve2LogObserver1)
    // One observer serves every restart: repeatOnLifecycle cancels collection below the state,
    // restarts it on re-entry, and returns only once the owner is destroyed.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect { value ->
            logObserver.onChanged(value)
        }
    }
}
