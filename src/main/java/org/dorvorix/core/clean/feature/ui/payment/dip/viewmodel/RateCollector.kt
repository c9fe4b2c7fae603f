/*
 * For each CalculatedPaymentDetails received, only its rate property is emitted to the wrapped
 * collector; the rest of the details are not passed on.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails

/** Extracts [Rate] from calculation details */
internal class RateCollector(private val collector: FlowCollector<Rate>) : FlowCollector<CalculatedPaymentDetails> {

    override suspend fun emit(value: CalculatedPaymentDetails) {
        collector.emit(value.rate)
    }
}
