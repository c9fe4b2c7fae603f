/*
 * Passes on the name of each card, one emission per card, with no filtering.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class NameMappingCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Card> {
    override suspend fun emit(value: Card) {
        collector.emit(value.name)
    }
}
