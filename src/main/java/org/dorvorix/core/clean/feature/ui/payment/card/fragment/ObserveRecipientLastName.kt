/*
 * Collects recipient last names while the owner's lifecycle is at least the given state, logging
 * each value and then passing it to updateRecipientLastName.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private suspend fun ConfirmCardTransferFragment.observeRecipientLastName(
    owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>
) {
    val recipientLastNameObserver = LogObserver<Any?>(Observer { })
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { value ->
            recipientLastNameObserver.onChanged(value)
            // A null or non-String value throws from the cast, which ends collection.
            updateRecipientLastName(value as String)
        }
    }
}
