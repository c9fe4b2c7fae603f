/*
 * Projects each BankTransferState from the source flow to its error part, emitting one value per
 * state in source order.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ErrorState

internal class ErrorFlow(
    private val source: Flow<BankTransferState>
) : Flow<ErrorState> {
    override suspend fun collect(collector: FlowCollector<ErrorState>) {
        source.collect { state ->
            collector.emit(state.error)
        }
    }
}
