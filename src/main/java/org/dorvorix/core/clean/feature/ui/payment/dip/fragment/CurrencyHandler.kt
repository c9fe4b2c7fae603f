/*
 * Logs each currency value, null included, and then sets it as the destination currency on the
 * fragment's payment details binding.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.Currency

class CurrencyHandler(
    private val logObserver: LogObserver<Currency?>,
    private val fragment: ConfirmDipTransferFragment
) {
    operator fun invoke(value: Currency?) {
        logObserver.onChanged(value)

        fragment.binding.paymentDetails.destinationCurrency = value
    }
}
