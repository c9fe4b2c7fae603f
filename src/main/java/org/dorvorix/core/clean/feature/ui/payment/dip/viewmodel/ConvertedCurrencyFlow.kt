/*
 * Exposes a flow of new-model Currency as a flow of old-model currencies; conversion runs per
 * emission, and only once a caller starts collect.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.model.Currency as OldCurrency

internal class ConvertedCurrencyFlow(private val flow: Flow<Currency>) : Flow<OldCurrency> {

    override suspend fun collect(collector: FlowCollector<OldCurrency>) {
        flow.collect(ConvertedCurrencyCollector(collector))
    }
}
