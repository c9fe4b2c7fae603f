/*
 * Forwards the reasons field of every bank transfer state it receives to the wrapped collector,
 * keeping arrival order and skipping no repeats.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ReasonsState

class ReasonsFlowCollector(
    private val collector: FlowCollector<ReasonsState>
) : FlowCollector<BankTransferState> {

    override suspend fun emit(value: BankTransferState) {
        collector.emit(value.reasons)
    }
}
