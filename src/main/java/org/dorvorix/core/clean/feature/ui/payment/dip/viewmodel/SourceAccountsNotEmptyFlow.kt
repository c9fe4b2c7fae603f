/*
 * Flow that collects the upstream through a SourceAccountsNotEmptyCollector on each collect call,
 * so its collectors never receive an empty source-account list.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount

class SourceAccountsNotEmptyFlow(
    private val upstream: Flow<List<SourceAccount>>
) : Flow<List<SourceAccount>> {
    override suspend fun collect(collector: FlowCollector<List<SourceAccount>>) {
        upstream.collect(SourceAccountsNotEmptyCollector(collector))
    }
}
