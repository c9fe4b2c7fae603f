/*
 * Collects a flow while the owner's lifecycle is at least the given state, handing each value only
 * to a log observer that wraps an empty Observer, so nothing else is updated.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private suspend fun ConfirmCardTransferFragment.observeLifecycleFlow(
    owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>
) {
    val exceptionsObserver = LogObserver<Any?>(Observer { })

    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { value ->
            exceptionsObserver.onChanged(value)
        }
    }
}
