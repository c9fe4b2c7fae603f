/*
 * Collects a FeeModel flow for the card-transfer confirmation screen, using a FeeModelHandler
 * wrapped in a FlowCollectorAdapter as the collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.extension.FlowCollectorAdapter
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel

class CollectFeeModel(
    private val flow: Flow<FeeModel>,
    private val observer: LogObserver<FeeModel>,
    private val fragment: ConfirmCardTransferFragment
) {

    suspend fun run() {

        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(FlowCollectorAdapter(FeeModelHandler(observer,fragment)))

    }

}
