/*
 * Collects source-account selections only while the owner's lifecycle is at least the given state,
 * and passes each one to an observer before showing it in the currency selector and the account
 * dropdown.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.CalculatedSourceAccount

private suspend fun SendFaceToFaceTransferFragment.observeSourceAccountSelection(
    owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<CalculatedSourceAccount?>
) {
    val observer = LogObserver<CalculatedSourceAccount?> { }
    // Suspends until destruction, restarting collection whenever the state is reached again.
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { account ->
            observer.onChanged(account)
            // A null value, or one with a null inner account, sets the currency to null.
            binding.currenciesBoard.mainCurrencyAmountSelector.setCurrency(account?.account?.currency)
            binding.accountDropdown.setSelectedItem(account, false)
        }
    }
}
