/*
 * Maps each upstream bank transfer state to its currencies part, so collectors see only that
 * slice.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState

class CurrenciesFlow(
    private val upstream: Flow<BankTransferState>
) : Flow<AllCurrenciesState> {

    override suspend fun collect(collector: FlowCollector<AllCurrenciesState>) {
        // Each collect call starts a separate upstream collection through a
        // CurrenciesFlowCollector.
        upstream.collect(CurrenciesFlowCollector(collector))
    }
}
