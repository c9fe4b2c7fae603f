/*
 * Runs Fee collection only while the owner's lifecycle is at least minActiveState, keeping a
 * single observer for the whole run call.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.extension.LifecycleLogObserverCallback
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee

class ObserveFees(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<Fee>,
    private val fragment: ConfirmCardTransferFragment
) {

    suspend fun run() {

        // Kept outside the block so that restarts reuse this observer.
        val observer = LogObserver<Fee>(LifecycleLogObserverCallback)

        // The block is cancelled below minActiveState and relaunched on return, and run returns
        // only after the lifecycle is destroyed.
        owner.lifecycle.repeatOnLifecycle(minActiveState) {

            // Each launch re-collects the same flow.
            CollectFees(flow,observer,fragment).run()

        }

    }

}
