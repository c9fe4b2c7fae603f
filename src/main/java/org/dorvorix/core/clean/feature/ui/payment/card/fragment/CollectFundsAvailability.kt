/*
 * Collects the String flow of funds-availability text, using a FundsAvailabilityHandler wrapped in
 * a FlowCollectorAdapter as the collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.extension.FlowCollectorAdapter
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class CollectFundsAvailability(
    private val flow: Flow<String>,
    private val observer: LogObserver<String>,
    private val fragment: ConfirmCardTransferFragment
) {

    suspend fun run() {

        // Suspends for as long as the flow keeps emitting.
        flow.collect(FlowCollectorAdapter(FundsAvailabilityHandler(observer,fragment)))

    }

}
