/*
 * Receives bank transfer states and emits only their paymentTypes field to the wrapped collector,
 * one value per state, in the order they arrive.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PaymentTypesState

class PaymentTypesFlowCollector(
    private val collector: FlowCollector<PaymentTypesState>
) : FlowCollector<BankTransferState> {

    override suspend fun emit(value: BankTransferState) {
        collector.emit(value.paymentTypes)
    }
}
