/*
 * Feeds account lists from a flow into the binding's paymentSource view, logging each value first,
 * with collection tied to the owner's lifecycle.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.move_funds.AccountWrapper

private suspend fun Flow<Any?>.observeAccountsFlow(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    fragment: SendCardTransferFragment,
) {
    val observer = LogObserver(LifecycleLogObserver)
    // The block restarts each time the lifecycle reaches minActiveState and is cancelled when it
    // drops below it, so the flow is collected again after every restart.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        fragment.collectAccounts(this@observeAccountsFlow, observer, fragment)
    }
}

private suspend fun SendCardTransferFragment.collectAccounts(
    flow: Flow<Any?>,
    observer: LogObserver<Any?>,
    fragment: SendCardTransferFragment,
) {
    flow.collect {
        observer.onChanged(it)
        // Only the List type is checked at runtime; the element types are not.
        @Suppress("UNCHECKED_CAST")
        val items = it as List<AccountWrapper>
        binding.paymentSource.setAccounts(items)
    }
}
