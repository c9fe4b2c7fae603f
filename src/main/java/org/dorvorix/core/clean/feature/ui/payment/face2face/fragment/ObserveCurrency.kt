/*
 * Renders each currency the flow emits on the transfer fragment, logging it first, while the
 * owner's lifecycle is at least the given state.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.Currency

suspend fun SendFaceToFaceTransferFragment.observeCurrency(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<Currency>) {
    val logObserver = LogObserver<Currency>(Observer { })
    // Collection is cancelled when the lifecycle drops below the state and starts again when it
    // returns, so a cold flow re-emits and the same currency may be rendered again.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect {
            logObserver.onChanged(it)
            renderCurrency(it)
        }
    }
}
