package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.core.view.isVisible

import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation

fun SucceedDipTransferFragment.rateReceived(logObserver: LogObserver<RatePresentation>, rate: RatePresentation) {
    logObserver.onChanged(rate)
    binding.currenciesBoard.exchangeRateView.apply {
        // The rate is only shown when it is known and converts between different currencies.
        isVisible = rate.isEmpty().not() && rate.sourceCurrency != rate.destinationCurrency
        // Text is set even while the view is hidden, so it is current once a later rate makes it
        // visible.
        text = rate.toString(context)
    }
}
