/*
 * Collects the currency flow until it completes or is cancelled, routing every emission through
 * collectCurrencies with the same observer.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.model.Currency
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun SendDipTransferFragment.collectCurrenciesFlow(flow: Flow<List<Currency?>?>, logObserver: LogObserver<List<Currency?>?>) {
    flow.collect { collectCurrencies(it, logObserver) }
}
