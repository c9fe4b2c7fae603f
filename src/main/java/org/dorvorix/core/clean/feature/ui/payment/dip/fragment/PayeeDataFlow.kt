/*
 * Implements Flow directly, so each collect call collects the upstream anew and forwards matching
 * items in their original order.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel

// Passes on only the payee values that carry data
class PayeeDataFlow(private val upstream: Flow<PayeeModel>) : Flow<PayeeModel.Data> {
    override suspend fun collect(collector: FlowCollector<PayeeModel.Data>) {
        upstream.collect {
            // Other PayeeModel cases emit nothing, and the smart cast lets the value pass as Data.
            if (it is PayeeModel.Data) {
                collector.emit(it)
            }
        }
    }
}
