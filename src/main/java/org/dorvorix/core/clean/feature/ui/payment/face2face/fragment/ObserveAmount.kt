/*
 * Renders each amount the flow emits on the transfer fragment, but only while the owner's
 * lifecycle is at least the given state; the call suspends until that lifecycle is destroyed.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun SendFaceToFaceTransferFragment.observeAmount(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<Number>) {
    val logObserver = LogObserver<Number>(Observer { })
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect {
            logObserver.onChanged(it)
            // Non-integer amounts are truncated toward zero before rendering, so 12.9 renders as
            // 12.
            renderAmount(it.toLong())
        }
    }
}
