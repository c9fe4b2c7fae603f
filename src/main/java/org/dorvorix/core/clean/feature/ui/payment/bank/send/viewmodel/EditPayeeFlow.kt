/*
 * Exposes the editPayee part of each upstream bank transfer state as its own flow, handing the
 * extraction to EditPayeeFlowCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.EditPayeeState

class EditPayeeFlow(
    private val upstream: Flow<BankTransferState>
) : Flow<EditPayeeState> {

    override suspend fun collect(collector: FlowCollector<EditPayeeState>) {
        // Collection stays cold: upstream runs only while this collect runs.
        upstream.collect(EditPayeeFlowCollector(collector))
    }
}
