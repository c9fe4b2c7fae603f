/*
 * Collects a flow of recipient values while the owner's lifecycle is at least the given state, and
 * passes each value to a LogObserver that wraps an observer that does nothing. repeatOnLifecycle
 * cancels collection when the lifecycle drops below the state and restarts it on return.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun NewRecipientFragment.observeRecipient(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<*>) {
    // Every restart of the collection below shares this one observer, built once per call.
    val observer = LogObserver(Observer<Any?> { })
    owner.lifecycle.repeatOnLifecycle(state) { flow.collectRecipient(observer) }
}

private suspend fun Flow<*>.collectRecipient(observer: LogObserver<Any?>) {
    collect { value -> observer.onChanged(value) }
}
