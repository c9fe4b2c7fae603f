/*
 * Ties currency collection to a lifecycle, so the flow is collected only while the owner is at
 * least in minActiveState.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.model.Currency
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun SendDipTransferFragment.observeCurrencies(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<List<Currency?>?>) {
    // Created once, outside the repeat block, so every restart of collection reuses the same
    // logging observer.
    val observer = LogObserver<List<Currency?>?>(LifecycleLogObserver)
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectCurrenciesFlow(flow, observer)
    }
}
