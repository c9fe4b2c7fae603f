/*
 * Presents a Flow of SourceAccount as a Flow of CalculatedSourceAccount: each call to collect
 * starts one upstream collection through a new CalculatedSourceAccountCollector, which converts
 * every element for the caller.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.model.CalculatedSourceAccount

internal class CalculatedSourceAccountFlow(
    private val upstream: Flow<SourceAccount>,
) : Flow<CalculatedSourceAccount> {
    override suspend fun collect(collector: FlowCollector<CalculatedSourceAccount>) {
        upstream.collect(CalculatedSourceAccountCollector(collector))
    }
}
