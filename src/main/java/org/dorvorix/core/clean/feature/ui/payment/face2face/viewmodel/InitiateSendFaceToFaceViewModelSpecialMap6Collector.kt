/*
 * Forwards only the isEnoughFunds flag of each upstream payment result.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity

class InitiateSendFaceToFaceViewModelSpecialMap6Collector(private val downstream:
    FlowCollector<Boolean?>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Any value other than a SendingPaymentResultEntity, including null, throws at the cast.
    downstream.emit((value as SendingPaymentResultEntity).isEnoughFunds)
  }
}
