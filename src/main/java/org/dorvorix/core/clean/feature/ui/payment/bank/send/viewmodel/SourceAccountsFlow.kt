/*
 * Projects each BankTransferState from the source flow to its sourceAccounts part, emitting one
 * value per state in the order the source emits them.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.SourceAccountsState

internal class SourceAccountsFlow(
    private val source: Flow<BankTransferState>
) : Flow<SourceAccountsState> {
    override suspend fun collect(collector: FlowCollector<SourceAccountsState>) {
        source.collect { state ->
            collector.emit(state.sourceAccounts)
        }
    }
}
