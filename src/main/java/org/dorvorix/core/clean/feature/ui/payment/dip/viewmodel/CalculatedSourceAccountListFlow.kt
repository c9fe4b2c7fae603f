/*
 * Presents a Flow of SourceAccount lists as a Flow of CalculatedSourceAccount lists: every collect
 * call runs the upstream once, with a new CalculatedSourceAccountListCollector converting each
 * emitted list for the caller.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.model.CalculatedSourceAccount

internal class CalculatedSourceAccountListFlow(
    private val upstream: Flow<List<SourceAccount>>,
) : Flow<List<CalculatedSourceAccount>> {
    override suspend fun collect(collector: FlowCollector<List<CalculatedSourceAccount>>) {
        upstream.collect(CalculatedSourceAccountListCollector(collector))
    }
}
