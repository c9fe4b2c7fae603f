/*
 * Emits each card's funds availability message, and every card must be Card.Checked, because any
 * other card makes the cast throw ClassCastException.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class FundsAvailabilityMessageCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Card> {
    override suspend fun emit(value: Card) {
        downstream.emit((value as Card.Checked).fundsAvailabilityMessage)
    }
}
