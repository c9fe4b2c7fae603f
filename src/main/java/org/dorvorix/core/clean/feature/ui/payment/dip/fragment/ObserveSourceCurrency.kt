/*
 * Keeps collectSourceCurrency running while the owner's lifecycle is at least minActiveState, so
 * the binding's source currency follows the flow only in that window.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmDipTransferFragment.observeSourceCurrency(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Any?>
) {
    // Shared by every restarted collection; its wrapped Observer is an empty lambda.
    val logObserver = LogObserver(Observer<Any?> { })

    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectSourceCurrency(flow, logObserver)
    }
}
