/*
 * Unwraps editPayee from every bank transfer state it receives and emits it to the wrapped
 * collector, returning only after that collector's emit returns.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.EditPayeeState

class EditPayeeFlowCollector(
    private val collector: FlowCollector<EditPayeeState>
) : FlowCollector<BankTransferState> {

    override suspend fun emit(value: BankTransferState) {
        collector.emit(value.editPayee)
    }
}
