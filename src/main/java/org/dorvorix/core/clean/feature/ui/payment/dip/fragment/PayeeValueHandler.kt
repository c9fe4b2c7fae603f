/*
 * Logs a payee value, then sets it as the selected payee on the fragment's destination view.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel

class PayeeValueHandler(
        private val logObserver: LogObserver<PayeeModel?>,
        private val fragment: SendDipTransferFragment
) {
    fun handle(model: PayeeModel?) {
        logObserver.onChanged(model)
        // Null is logged first, then !! throws before selectedPayee changes.
        fragment.binding.paymentDestination.selectedPayee = model!!
    }
}
