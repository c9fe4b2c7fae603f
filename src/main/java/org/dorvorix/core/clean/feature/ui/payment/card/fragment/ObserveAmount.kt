/*
 * Collects amounts while the owner's lifecycle is at least the given state, logging each value
 * before passing it to updateAmount.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private suspend fun ConfirmCardTransferFragment.observeAmount(
    owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>
) {
    val amountObserver = LogObserver<Any?>(Observer { })
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { value ->
            amountObserver.onChanged(value)
            // Any Number is accepted and truncated toward zero, so 12.9 becomes 12; a null or
            // non-numeric value throws and ends collection.
            updateAmount((value as Number).toLong())
        }
    }
}
