/*
 * Starts collectDestinationAmount each time the owner's lifecycle reaches minActiveState and
 * cancels it when the lifecycle drops below that state; the call suspends until the lifecycle is
 * destroyed.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmDipTransferFragment.observeDestinationAmount(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<Any?>) {

    // Built once, so every restarted collection shares it; the wrapped Observer does nothing.
    val logObserver = LogObserver(Observer<Any?> { })

    owner.lifecycle.repeatOnLifecycle(minActiveState) {

        collectDestinationAmount(flow, logObserver)

    }
}
