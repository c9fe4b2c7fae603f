/*
 * Ties fee-model collection to a lifecycle, creating one observer per run call and sharing it
 * across every restart of collection.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.extension.LifecycleLogObserverCallback
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel

class ObserveFeeModel(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<FeeModel>,
    private val fragment: ConfirmCardTransferFragment
) {

    suspend fun run() {

        // Created outside the repeat block, so the same observer instance survives each stop and
        // restart.
        val observer = LogObserver<FeeModel>(LifecycleLogObserverCallback)

        // Suspends until the lifecycle is destroyed, starting the block whenever the state reaches
        // minActiveState and cancelling it when the state drops below.
        owner.lifecycle.repeatOnLifecycle(minActiveState) {

            // Each restart builds a new collector over the same flow.
            CollectFeeModel(flow,observer,fragment).run()

        }

    }

}
