/*
 * Narrows upstream bank transfer states to their reasons part; each collect call starts a fresh
 * upstream collection wrapped in a ReasonsFlowCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ReasonsState

class ReasonsFlow(
    private val upstream: Flow<BankTransferState>
) : Flow<ReasonsState> {

    override suspend fun collect(collector: FlowCollector<ReasonsState>) {
        upstream.collect(ReasonsFlowCollector(collector))
    }
}
