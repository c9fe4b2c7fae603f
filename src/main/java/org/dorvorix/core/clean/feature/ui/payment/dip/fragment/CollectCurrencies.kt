/*
 * Hands each emitted currency list to the payment-details widget, logging it through the supplied
 * observer before the widget receives it.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.model.Currency
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal fun SendDipTransferFragment.collectCurrencies(value: List<Currency?>?, logObserver: LogObserver<List<Currency?>?>) {
    logObserver.onChanged(value)
    @Suppress("UNCHECKED_CAST")
    binding.paymentDetails.setCurrencies(value as List<Currency>)
}
