/*
 * Presents an untyped upstream flow as a nullable Boolean flow, delegating per-value mapping to
 * its collector on every collect call.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitiateSendFaceToFaceViewModelSpecialMap6(private val upstream: Flow<Any?>) :
    Flow<Boolean?> {
  override suspend fun collect(collector: FlowCollector<Boolean?>) {
    upstream.collect(InitiateSendFaceToFaceViewModelSpecialMap6Collector(collector))
  }
}
