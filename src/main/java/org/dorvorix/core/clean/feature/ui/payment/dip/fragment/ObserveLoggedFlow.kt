/*
 * Generic form of the logged collectors: gathers values of any type while the lifecycle is at
 * least the given state and passes each to a LogObserver, without touching the fragment's views.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private suspend fun <T> ObserveLoggedFlow(lifecycleOwner: LifecycleOwner, state: Lifecycle.State, flow: Flow<T>, fragment: SucceedDipTransferFragment) {
    val logObserver = LogObserver(Observer<T> { })
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            logObserver.onChanged(it)
        }
    }
}
