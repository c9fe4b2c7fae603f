/*
 * Collects a flow into the fragment only while the owner's lifecycle is at least minActiveState.
 * Each run builds a fresh LogObserver and passes it, with the flow and fragment, to
 * ConfirmDipTransferFragmentCollect.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.LifecycleKtObserveLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal class ConfirmDipTransferFragmentObserveBlock(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<*>,
    private val fragment: ConfirmDipTransferFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        val observer = LogObserver(
            LifecycleKtObserveLogObserver,
        )
        // repeatOnLifecycle suspends until the lifecycle is destroyed, and it cancels and restarts
        // the block as the state is left and re-entered.
        owner.lifecycle.repeatOnLifecycle(
            minActiveState,
            ConfirmDipTransferFragmentCollect(flow, observer, fragment),
        )
    }
}
