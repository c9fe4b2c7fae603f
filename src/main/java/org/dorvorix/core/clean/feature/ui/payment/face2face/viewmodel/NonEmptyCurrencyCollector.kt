/*
 * Passes a Currency on to the wrapped collector only when its isEmpty flag is false, and drops
 * empty ones without signalling anything.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal class NonEmptyCurrencyCollector(
    private val downstream: FlowCollector<Currency>
) : FlowCollector<Currency>{

    override suspend fun emit(value: Currency) {
        if(value.isEmpty.not()){
            downstream.emit(value)
        }
    }
}
