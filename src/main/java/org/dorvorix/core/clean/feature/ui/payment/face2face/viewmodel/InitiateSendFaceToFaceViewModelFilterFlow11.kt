/*
 * Wraps an upstream source-account flow so that each collect goes through FilterCollector11, which
 * removes empty lists; every collect starts a new upstream collection.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount

internal class InitiateSendFaceToFaceViewModelFilterFlow11(
    private val upstream: Flow<List<SourceAccount>>
) : Flow<List<SourceAccount>> {
    override suspend fun collect(collector: FlowCollector<List<SourceAccount>>) {
        upstream.collect(InitiateSendFaceToFaceViewModelFilterCollector11(collector))
    }
}
