/*
 * Handles each funds-availability String by reporting it to the observer, then writing a titled
 * label into the fragment's fundsAvailability view.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.FlowCollectorAdapter
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class FundsAvailabilityHandler(
    private val observer: LogObserver<String>,
    private val fragment: ConfirmCardTransferFragment
) : FlowCollectorAdapter.Handler<String> {

    override fun handle(value: String) {

        observer.onChanged(value)

        // The title and the value are joined by one space, so a value of "2 days" gives the title
        // text followed by " 2 days".
        val availability = "${fragment.getString(R.string.funds_availability_title)} $value"

        fragment.binding.fundsAvailability.setText(availability)

    }

}
