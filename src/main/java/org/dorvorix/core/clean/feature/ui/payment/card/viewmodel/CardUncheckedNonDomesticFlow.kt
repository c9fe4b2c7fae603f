/*
 * Wraps a card flow as a Boolean flow, and each collect re-collects the source through a new
 * CardUncheckedNonDomesticCollector, so no state carries between collections.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CardUncheckedNonDomesticFlow(
    private val source: Flow<Card>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(CardUncheckedNonDomesticCollector(collector))
    }
}
