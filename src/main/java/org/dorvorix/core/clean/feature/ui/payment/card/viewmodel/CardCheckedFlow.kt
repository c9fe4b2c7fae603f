/*
 * Exposes a Boolean flow over a card flow, and each collect starts a fresh collection of the
 * source through a new CardCheckedCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CardCheckedFlow(private val source: Flow<Card>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(CardCheckedCollector(collector))
    }
}
