/*
 * Logs a rate presentation, then assigns it to the rate of the fragment's payment details view.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class RateValueHandler(
        private val logObserver: LogObserver<org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation?>,
        private val fragment: SendDipTransferFragment
) {
    fun handle(presentation: org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation?) {
        logObserver.onChanged(presentation)
        // A null presentation still reaches the log, then !! throws NullPointerException and the
        // rate keeps its previous value.
        fragment.binding.paymentDetails.rate = presentation!!
    }
}
