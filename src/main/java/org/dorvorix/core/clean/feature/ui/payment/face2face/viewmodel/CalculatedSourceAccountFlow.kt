/*
 * Wraps a SourceAccount flow so that collecting it yields CalculatedSourceAccount values. Each
 * collect call starts a new collection of the source and routes every item through
 * CalculatedSourceAccountCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.model.CalculatedSourceAccount

internal class CalculatedSourceAccountFlow(
    private val sourceFlow: Flow<SourceAccount>
) : Flow<CalculatedSourceAccount> {
    /**
     * Exceptions thrown upstream or during conversion propagate out of this call to the caller.
     */
    override suspend fun collect(collector: FlowCollector<CalculatedSourceAccount>) {
        sourceFlow.collect(
            CalculatedSourceAccountCollector(collector)
        )
    }
}
