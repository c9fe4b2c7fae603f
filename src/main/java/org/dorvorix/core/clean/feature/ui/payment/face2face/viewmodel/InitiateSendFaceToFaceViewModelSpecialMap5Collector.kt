/*
 * Converts each untyped upstream value into calculated source accounts before forwarding it,
 * serving as the mapping step for SpecialMap5.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toCalculatedSourceAccount
import org.dorvorix.core.model.CalculatedSourceAccount

class InitiateSendFaceToFaceViewModelSpecialMap5Collector(private val downstream:
    FlowCollector<List<CalculatedSourceAccount>>) : FlowCollector<Any?> {
  /**
   * A null or non-List value throws at this cast; element types are not checked here.
   */
  override suspend fun emit(value: Any?) {
    // Unchecked list cast; the element type is the one the converter expects
    @Suppress("UNCHECKED_CAST")
    downstream.emit((value as List<SourceAccount>).toCalculatedSourceAccount())
  }
}
