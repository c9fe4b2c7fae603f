/*
 * Converts each domain Currency to org.dorvorix.core.model.Currency with toOldCurrency and
 * forwards it to the wrapped collector, one output per input and with no filtering.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal class OldCurrencyCollector(
    private val downstream: FlowCollector<org.dorvorix.core.model.Currency>
) : FlowCollector<Currency> {

    override suspend fun emit(value: Currency) {
        val oldCurrency = value.toOldCurrency()
        downstream.emit(oldCurrency)
    }
}
