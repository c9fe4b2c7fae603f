/*
 * Turns each navigation destination from the source flow into a Coordinator made by the view
 * model's coordinator factory, emitting them in the same order as the destinations arrive.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.ui.navigation.Coordinator

internal class CoordinatorFlow(
    private val source: Flow<SendBankTransferCoordinator.Destination>,
    private val viewModel: SendBankTransferViewModel
) : Flow<Coordinator> {
    override suspend fun collect(collector: FlowCollector<Coordinator>) {
        // Each call to collect starts its own collection of source.
        source.collect { destination ->
            val coordinator = viewModel.coordinatorFactory.create(destination)
            collector.emit(coordinator)
        }
    }
}
