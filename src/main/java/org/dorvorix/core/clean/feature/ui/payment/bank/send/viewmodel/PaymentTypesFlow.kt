/*
 * Projects each upstream bank transfer state onto its paymentTypes part; collecting this flow
 * collects upstream once through a PaymentTypesFlowCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PaymentTypesState

class PaymentTypesFlow(
    private val upstream: Flow<BankTransferState>
) : Flow<PaymentTypesState> {

    override suspend fun collect(collector: FlowCollector<PaymentTypesState>) {
        // Completes or fails exactly when upstream collection does.
        upstream.collect(PaymentTypesFlowCollector(collector))
    }
}
