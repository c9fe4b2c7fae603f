/*
 * Collects recipient first names while the owner's lifecycle is at least minActiveState, logging
 * each one and pushing it into the fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmCardTransferFragment.observeRecipientFirstName(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<*>) {
    val log = LogObserver<Any?>(LifecycleLogObserver)
    // repeatOnLifecycle starts collection each time the state is reached and cancels it when the
    // lifecycle drops below, suspending until destroyed.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect { firstName ->
            log.onChanged(firstName)
            // A null or non-String value makes this cast throw.
            updateRecipientFirstName(firstName as String)
        }
    }
}
