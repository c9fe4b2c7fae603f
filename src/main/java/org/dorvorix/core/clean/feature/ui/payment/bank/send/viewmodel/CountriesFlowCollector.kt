/*
 * Forwards the countries field of every received bank transfer state to the wrapped collector, one
 * emission per state.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CountriesState

class CountriesFlowCollector(
    private val collector: FlowCollector<CountriesState>
) : FlowCollector<BankTransferState> {

    override suspend fun emit(value: BankTransferState) {
        // Repeats the value even when countries did not change between states.
        collector.emit(value.countries)
    }
}
