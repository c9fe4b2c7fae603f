/*
 * Skips empty source-account lists and forwards every non-empty list unchanged to the wrapped
 * downstream collector, one at a time and in order.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount

internal class InitiateSendFaceToFaceViewModelFilterCollector11(
    private val downstream: FlowCollector<List<SourceAccount>>
) : FlowCollector<List<SourceAccount>> {
    override suspend fun emit(value: List<SourceAccount>) {
        if ((!value.isEmpty())) downstream.emit(value)
    }
}
