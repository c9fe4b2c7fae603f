package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.model.CalculatedSourceAccount
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal fun SendDipTransferFragment.collectSources(value: List<CalculatedSourceAccount>, logObserver: LogObserver<List<CalculatedSourceAccount>>) {
    // Logs the emitted list itself, before the copy is made.
    logObserver.onChanged(value)
    // A mutable copy is handed over so the widget never shares the emitted list.
    binding.paymentSource.setAccounts(ArrayList(value))
}
