/*
 * Turns a flow of bank transfer states into a flow of their payees parts by wrapping every
 * downstream collector in a PayeesFlowCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PayeesState

class PayeesFlow(
    private val upstream: Flow<BankTransferState>
) : Flow<PayeesState> {

    override suspend fun collect(collector: FlowCollector<PayeesState>) {
        upstream.collect(PayeesFlowCollector(collector))
    }
}
