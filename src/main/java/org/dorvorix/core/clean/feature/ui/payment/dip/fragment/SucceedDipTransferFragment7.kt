/*
 * Collects a flow while the owner's lifecycle is at least minActiveState, passing each value to a
 * logger and then to the given action.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun <T> transactionGroupView(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
    action: suspend (T) -> Unit
) {

    // Only logs the emitted values; the actual handling is done by the collector.
    val observer = LogObserver<T>(Observer<T> { })

    // Suspends until the lifecycle is destroyed; dropping below the state cancels collection, and
    // regaining it restarts collection with the same observer.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        launchObserveTransactionGroup(flow, observer, action)
    }
}
