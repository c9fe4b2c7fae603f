/*
 * Collects a Long flow while the owner's lifecycle is at least the given state, passing each value
 * to a LogObserver and then to the fragment's currency board as the equivalent amount.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard

private suspend fun ObserveLoggedAmount(lifecycleOwner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Long>, fragment: SucceedDipTransferFragment) {
    // Created once, outside the restartable block, so the same instance receives values across
    // every collection restart.
    val logObserver = LogObserver(Observer<Long> { })
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            logObserver.onChanged(it)
            fragment.binding.currenciesBoard.setAmount(CurrencyDisplayBoard.Type.EQUIVALENT, it)
        }
    }
}
