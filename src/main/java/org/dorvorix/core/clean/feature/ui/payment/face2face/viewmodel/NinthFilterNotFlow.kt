/*
 * Flow wrapper that strips empty currencies from the upstream flow. Each collect call collects the
 * upstream again, through a fresh NinthFilterNotCollector wrapping the caller's collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal class NinthFilterNotFlow(
    private val flow: Flow<Currency>
) : Flow<Currency> {
    override suspend fun collect(collector: FlowCollector<Currency>) {
        flow.collect(NinthFilterNotCollector(collector))
    }

}
