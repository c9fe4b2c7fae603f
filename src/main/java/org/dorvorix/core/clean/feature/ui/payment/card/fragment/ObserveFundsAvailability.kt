/*
 * Runs funds-availability collection while the owner's lifecycle is at least minActiveState,
 * reusing one observer across restarts.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.extension.LifecycleLogObserverCallback
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class ObserveFundsAvailability(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<String>,
    private val fragment: ConfirmCardTransferFragment
) {

    suspend fun run() {

        // A single instance serves every relaunch of the block below.
        val observer = LogObserver<String>(LifecycleLogObserverCallback)

        // Stops collecting when the state falls below minActiveState, resumes when it returns, and
        // suspends the caller until the lifecycle is destroyed.
        owner.lifecycle.repeatOnLifecycle(minActiveState) {

            // A new collector is built on every relaunch.
            CollectFundsAvailability(flow,observer,fragment).run()

        }

    }

}
