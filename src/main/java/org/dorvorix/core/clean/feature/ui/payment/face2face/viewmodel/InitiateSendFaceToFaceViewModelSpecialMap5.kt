/*
 * Presents an untyped upstream flow as a flow of calculated source account lists by wrapping each
 * downstream collector.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.model.CalculatedSourceAccount

class InitiateSendFaceToFaceViewModelSpecialMap5(private val upstream: Flow<Any?>) :
    Flow<List<CalculatedSourceAccount>> {
  override suspend fun collect(collector: FlowCollector<List<CalculatedSourceAccount>>) {
    // Each collect call starts a fresh upstream collection.
    upstream.collect(InitiateSendFaceToFaceViewModelSpecialMap5Collector(collector))
  }
}
