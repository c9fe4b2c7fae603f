/*
 * Exposes a FeeModel flow built on a flow of payment results. Every collect call starts a new
 * collection of the source and maps each item through FeeModelCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.FeeModel

internal class FeeModelFlow(
    private val sourceFlow: Flow<SendingPaymentResultEntity>
) : Flow<FeeModel> {
    override suspend fun collect(collector: FlowCollector<FeeModel>) {
        sourceFlow.collect(
            FeeModelCollector(collector)
        )
    }
}
