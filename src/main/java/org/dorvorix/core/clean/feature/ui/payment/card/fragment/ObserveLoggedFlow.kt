/*
 * Collects a flow only while the owner's lifecycle is at least minActiveState and passes each
 * value to a LogObserver, with no other effect on the fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private suspend fun Flow<Any?>.observeLoggedFlow(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    fragment: SendCardTransferFragment,
) {
    // Created once outside the block, so every lifecycle restart reports to the same observer.
    val observer = LogObserver(LifecycleLogObserver)
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        fragment.collectLoggedFlow(this@observeLoggedFlow, observer, fragment)
    }
}

private suspend fun SendCardTransferFragment.collectLoggedFlow(
    flow: Flow<Any?>,
    observer: LogObserver<Any?>,
    fragment: SendCardTransferFragment,
) {
    flow.collect {
        observer.onChanged(it)
    }
}
