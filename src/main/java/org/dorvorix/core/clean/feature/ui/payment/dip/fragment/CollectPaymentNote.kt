/*
 * Logs each payment-note value through the observer, then passes it to the note field via
 * setValueIfChanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal fun SendDipTransferFragment.collectPaymentNote(value: String, logObserver: LogObserver<String>) {
    logObserver.onChanged(value)
    binding.paymentNote.setValueIfChanged(value)
}
