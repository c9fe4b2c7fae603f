/*
 * Turns a Flow of CalculatedPaymentDetails into a Flow of fee amounts: each collect call collects
 * upstream once through a new FeeAmountCollector, which forwards only feeAmount.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails

internal class FeeAmountFlow(
    private val upstream: Flow<CalculatedPaymentDetails>,
) : Flow<Amount> {
    override suspend fun collect(collector: FlowCollector<Amount>) {
        upstream.collect(FeeAmountCollector(collector))
    }
}
