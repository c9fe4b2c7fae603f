/*
 * Passes the value to the given observer, then assigns it as the destination currency. Null is
 * assigned as it is, and any non-Currency value throws.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.Currency

fun SendDipTransferFragment.updateDestinationCurrency(observer: LogObserver<Any?>, it: Any?) {
    observer.onChanged(it)
    val currency = it as Currency?
    binding.paymentDetails.destinationCurrency = currency
}
