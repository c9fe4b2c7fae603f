/*
 * Passes the currencies field of each incoming bank transfer state down to the wrapped collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState

class CurrenciesFlowCollector(
    private val collector: FlowCollector<AllCurrenciesState>
) : FlowCollector<BankTransferState> {

    override suspend fun emit(value: BankTransferState) {
        // Any exception thrown downstream propagates back out of the upstream collect.
        collector.emit(value.currencies)
    }
}
