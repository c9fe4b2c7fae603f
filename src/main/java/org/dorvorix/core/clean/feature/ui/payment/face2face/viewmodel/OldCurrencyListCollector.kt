/*
 * Maps each whole list of domain currencies to a list of org.dorvorix.core.model.Currency via
 * toOldCurrency and emits that list downstream as one value.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toOldCurrency

internal class OldCurrencyListCollector(
    private val downstream: FlowCollector<List<org.dorvorix.core.model.Currency>>
) : FlowCollector<List<Currency>> {

    /**
     * An empty upstream list is still converted, and its result is emitted, so every upstream list
     * produces exactly one emission.
     */
    override suspend fun emit(value: List<Currency>) {
        val oldCurrencies = value.toOldCurrency()
        downstream.emit(oldCurrencies)
    }
}
