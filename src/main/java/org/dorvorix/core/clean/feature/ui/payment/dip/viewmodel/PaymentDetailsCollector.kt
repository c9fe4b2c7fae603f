/*
 * Hands each emitted PaymentDetails straight to the view model's launchCalculation, one call per
 * emission, in the order the upstream emits them.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.PaymentDetails

class PaymentDetailsCollector(
    private val viewModel: SendDipTransferViewModel
) : FlowCollector<PaymentDetails> {
    override suspend fun emit(value: PaymentDetails) {
        viewModel.launchCalculation(value)
    }
}
