/*
 * Waits until the view model's payment status is no longer Loading, then submits the fragment's
 * form.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.firstOrNull

import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus

private class SubmitAfterPaymentStatus(
    private val fragment: SendDipTransferFragment,
) {
    suspend fun run() {
        if (fragment.viewModel.paymentStatus.value is DipPaymentStatus.Loading) {
            fragment.showLoader()
        }
        // Suspends until a non-Loading status arrives. firstOrNull also returns if the flow
        // completes, and the form is submitted in either case.
        fragment.viewModel.paymentStatus.firstOrNull { it !is DipPaymentStatus.Loading }
        fragment.getForm().submit()
    }
}
