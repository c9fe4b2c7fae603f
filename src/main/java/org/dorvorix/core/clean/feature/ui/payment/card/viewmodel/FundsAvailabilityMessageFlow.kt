/*
 * Exposes the funds availability messages of a card flow; the source is collected on each collect
 * call and must contain only checked cards.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class FundsAvailabilityMessageFlow(
    private val source: Flow<Card>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(FundsAvailabilityMessageCollector(collector))
    }
}
