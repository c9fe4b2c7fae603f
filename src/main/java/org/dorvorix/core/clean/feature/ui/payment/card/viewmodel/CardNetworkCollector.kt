/*
 * Forwards only the network of each incoming card to the downstream collector, one emission per
 * card, in the order the cards arrive.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.paymentcard.domain.model.CardNetwork

class CardNetworkCollector(
    private val downstream: FlowCollector<CardNetwork>
) : FlowCollector<Card> {
    override suspend fun emit(value: Card) {
        downstream.emit(value.network)
    }
}
