/*
 * Converts each incoming SourceAccount to a CalculatedSourceAccount and passes it straight to the
 * wrapped collector, with one output per input in arrival order.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toCalculatedSourceAccount
import org.dorvorix.core.model.CalculatedSourceAccount

internal class CalculatedSourceAccountCollector(
    private val downstream: FlowCollector<CalculatedSourceAccount>
):FlowCollector<SourceAccount>{
    /**
     * Suspends until downstream accepts the converted value, so the upstream flow is held back at
     * the pace of the collector.
     */
    override suspend fun emit(value: SourceAccount) {
        downstream.emit(value.toCalculatedSourceAccount())
    }
}
