package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CardPanGroupingCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Card> {
    /**
     * Example: "1234567890123" becomes "1234 5678 9012 3". The last block may be shorter, and an
     * empty pan gives "".
     */
    override suspend fun emit(value: Card) {
        // Groups the card number into blocks of four digits
        downstream.emit(value.pan.chunked(4).joinToString(" "))
    }
}
