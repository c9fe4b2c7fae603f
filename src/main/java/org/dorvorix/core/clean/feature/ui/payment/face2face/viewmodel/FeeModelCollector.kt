/*
 * Turns each SendingPaymentResultEntity from upstream into a FeeModel via toFeeAmount and emits it
 * to the wrapped collector, one per result, keeping their order.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.converter.toFeeAmount
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.FeeModel

internal class FeeModelCollector(
    private val downstream:FlowCollector<FeeModel>
):FlowCollector<SendingPaymentResultEntity>{
    /**
     * An exception from the conversion or from downstream ends collection of the upstream flow.
     */
    override suspend fun emit(value: SendingPaymentResultEntity) {
        downstream.emit(value.toFeeAmount())
    }
}
