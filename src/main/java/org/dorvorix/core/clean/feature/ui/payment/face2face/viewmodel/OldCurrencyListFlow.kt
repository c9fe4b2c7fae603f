package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/**
 * Maps each upstream list of domain currencies to one list of org.dorvorix.core.model currencies.
 */
internal class OldCurrencyListFlow(
    private val sourceFlow: Flow<List<Currency>>
) : Flow<List<org.dorvorix.core.model.Currency>> {

    override suspend fun collect(collector: FlowCollector<List<org.dorvorix.core.model.Currency>>) {
        sourceFlow.collect(
            OldCurrencyListCollector(collector)
        )
    }

}
