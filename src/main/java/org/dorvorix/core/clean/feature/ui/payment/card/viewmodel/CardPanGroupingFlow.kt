/*
 * Turns a card flow into card numbers split into space-separated groups of four through
 * CardPanGroupingCollector, so "1234567890" becomes "1234 5678 90".
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CardPanGroupingFlow(private val source: Flow<Card>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            CardPanGroupingCollector(collector)
        )
    }
}
