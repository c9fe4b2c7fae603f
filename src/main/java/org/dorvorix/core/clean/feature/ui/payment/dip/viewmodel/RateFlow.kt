/*
 * Projects a flow of calculated payment details into a flow of Rate by routing each collection
 * through a new RateCollector around the caller's collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails

internal class RateFlow(private val flow: Flow<CalculatedPaymentDetails>) : Flow<Rate> {

    override suspend fun collect(collector: FlowCollector<Rate>) {
        flow.collect(RateCollector(collector))
    }
}
