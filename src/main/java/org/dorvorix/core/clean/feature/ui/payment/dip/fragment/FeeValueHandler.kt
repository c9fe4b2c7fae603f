/*
 * Logs a fee value, then renders it in the fragment's payment details view.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

class FeeValueHandler(
        private val logObserver: LogObserver<FeeModel?>,
        private val fragment: SendDipTransferFragment
) {
    fun handle(model: FeeModel?) {
        logObserver.onChanged(model)
        // A null model is logged first, then !! throws NullPointerException here.
        fragment.binding.paymentDetails.renderFee(model!!)
    }
}
