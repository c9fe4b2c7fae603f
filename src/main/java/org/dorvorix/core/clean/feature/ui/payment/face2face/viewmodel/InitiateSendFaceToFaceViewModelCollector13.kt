/*
 * Passes each calculation request entity to the view model's launchCalculation, so the next
 * emission is handled only after that call returns.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.CalculateSendingPaymentEntity

internal class InitiateSendFaceToFaceViewModelCollector13(
    private val viewModel: InitiateSendFaceToFaceViewModel
) : FlowCollector<CalculateSendingPaymentEntity> {
    override suspend fun emit(value: CalculateSendingPaymentEntity) {
        viewModel.launchCalculation(value)
    }
}
