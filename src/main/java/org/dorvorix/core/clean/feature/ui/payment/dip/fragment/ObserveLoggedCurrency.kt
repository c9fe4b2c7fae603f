/*
 * Collects a Currency flow while the owner's lifecycle is at least the given state, passing each
 * value to a LogObserver and then showing it as the main currency on the fragment's board.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.Currency
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard

private suspend fun ObserveLoggedCurrency(lifecycleOwner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Currency>, fragment: SucceedDipTransferFragment) {
    val logObserver = LogObserver(Observer<Currency> { })
    // Cancels collection when the lifecycle falls below the state and starts a fresh collect when
    // it returns; the call suspends until destroyed.
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect {
            logObserver.onChanged(it)
            fragment.binding.currenciesBoard.setCurrency(CurrencyDisplayBoard.Type.MAIN, it)
        }
    }
}
