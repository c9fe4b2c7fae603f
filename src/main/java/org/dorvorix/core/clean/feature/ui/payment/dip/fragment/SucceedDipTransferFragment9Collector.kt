/*
 * Collects rates and passes each one, with the shared logger, to rateReceived, which logs it and
 * updates the exchange rate view.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation

suspend fun launchObserveRate(
    flow: Flow<RatePresentation>,
    logObserver: LogObserver<RatePresentation>,
    fragment: SucceedDipTransferFragment
) {

    // Suspends until the flow completes or the collection is cancelled.
    flow.collect { value -> fragment.rateReceived(logObserver, value) }
}
