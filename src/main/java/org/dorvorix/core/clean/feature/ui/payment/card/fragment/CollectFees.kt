/*
 * Collects a Fee flow, using a FeesHandler built from the observer and fragment and wrapped in a
 * FlowCollectorAdapter as the collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.clean.base.extension.FlowCollectorAdapter
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee

class CollectFees(
    private val flow: Flow<Fee>,
    private val observer: LogObserver<Fee>,
    private val fragment: ConfirmCardTransferFragment
) {

    suspend fun run() {

        // Returns only when the flow completes or the coroutine is cancelled.
        flow.collect(FlowCollectorAdapter(FeesHandler(observer,fragment)))

    }

}
