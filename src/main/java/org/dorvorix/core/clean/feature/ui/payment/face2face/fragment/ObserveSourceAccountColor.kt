/*
 * Collects a Boolean flow while the owner is at least minActiveState, logging each value and then
 * applying it through setSourceAccountColor.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.extension.LifecycleKtObserve2LogObserver1
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private suspend inline fun SendFaceToFaceTransferFragment.observeSourceAccountColor(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Any?>,
) {
    val logObserver = LogObserver<Any?>(LifecycleKtObserve2LogObserver1)
    // Each return to minActiveState starts a fresh collect of the flow, and leaving that state
    // cancels the current one.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect { value ->
            logObserver.onChanged(value)

            setSourceAccountColor(value as Boolean)
        }
    }
}
