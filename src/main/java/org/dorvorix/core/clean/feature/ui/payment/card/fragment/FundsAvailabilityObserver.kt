/*
 * Runs funds-availability collection only while the owner's lifecycle is at least minActiveState,
 * and starts it again each time the lifecycle climbs back to that state.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class FundsAvailabilityObserver(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val fragment: SendCardTransferFragment,
) {
    suspend fun observe() {
        // Every emitted value is passed through the log observer before it is handled.
        val observer = LogObserver<Any?>(Observer { })
        // The same observer is reused across every restart, while a fresh collector is built each
        // time; observe stays suspended until the lifecycle is destroyed.
        owner.lifecycle.repeatOnLifecycle(minActiveState) {
            FundsAvailabilityCollector(flow, observer, fragment).collect()
        }
    }
}
