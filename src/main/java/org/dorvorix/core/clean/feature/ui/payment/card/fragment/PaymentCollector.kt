/*
 * Collects the payment flow and passes each emitted value, in order, to a handler that the
 * fragment supplies.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class PaymentCollector(
    private val flow: Flow<Any?>,
    private val observer: LogObserver<Any?>,
    private val fragment: SendCardTransferFragment,
) {
    suspend fun collect() {
        // The handler is fetched once per collect call and reused for every value.
        val update = fragment.paymentUpdater(observer, fragment)
        flow.collect { update(it) }
    }
}
