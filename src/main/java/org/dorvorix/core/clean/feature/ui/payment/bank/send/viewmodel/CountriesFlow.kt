/*
 * Maps each bank transfer state from upstream to its countries part, for collectors that only need
 * that part.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CountriesState

class CountriesFlow(
    private val upstream: Flow<BankTransferState>
) : Flow<CountriesState> {

    override suspend fun collect(collector: FlowCollector<CountriesState>) {
        // Each collect call starts its own upstream collection, which ends when upstream
        // completes.
        upstream.collect(CountriesFlowCollector(collector))
    }
}
