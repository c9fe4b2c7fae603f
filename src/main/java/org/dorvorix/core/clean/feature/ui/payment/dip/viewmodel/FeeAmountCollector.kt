/*
 * Narrows each CalculatedPaymentDetails to its feeAmount and emits that Amount downstream,
 * suspending until the downstream collector accepts it; all other fields of the details are
 * dropped.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails

internal class FeeAmountCollector(
    private val downstream: FlowCollector<Amount>,
) : FlowCollector<CalculatedPaymentDetails> {
    override suspend fun emit(value: CalculatedPaymentDetails) {
        downstream.emit(
            value = value.feeAmount,
        )
    }
}
