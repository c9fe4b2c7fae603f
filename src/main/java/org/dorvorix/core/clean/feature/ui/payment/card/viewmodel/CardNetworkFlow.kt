/*
 * Derives a card-network flow from a card flow: nothing runs until collect, which collects the
 * source once per call through a new CardNetworkCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.paymentcard.domain.model.CardNetwork

class CardNetworkFlow(private val source: Flow<Card>) : Flow<CardNetwork> {
    override suspend fun collect(collector: FlowCollector<CardNetwork>) {
        source.collect(CardNetworkCollector(collector))
    }
}
