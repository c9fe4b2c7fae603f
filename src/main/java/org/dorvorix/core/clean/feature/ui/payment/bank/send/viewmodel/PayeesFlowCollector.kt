/*
 * Emits the payees field of each received bank transfer state to the wrapped collector, one
 * emission per state, with no filtering of repeats.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PayeesState

class PayeesFlowCollector(
    private val collector: FlowCollector<PayeesState>
) : FlowCollector<BankTransferState> {

    override suspend fun emit(value: BankTransferState) {
        collector.emit(value.payees)
    }
}
