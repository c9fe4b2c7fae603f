/*
 * Projects each BankTransferState from the source flow to its destination, emitting exactly one
 * value per state in source order.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState

internal class DestinationFlow(
    private val source: Flow<BankTransferState>
) : Flow<SendBankTransferCoordinator.Destination> {
    override suspend fun collect(collector: FlowCollector<SendBankTransferCoordinator.Destination>) {
        // Each call to collect starts its own collection of source.
        source.collect { state ->
            collector.emit(state.destination)
        }
    }
}
