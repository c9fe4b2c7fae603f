/*
 * Maps each card from an upstream flow to whether it is a Card.Checked, emitting one Boolean per
 * card.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CardCheckedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Card> {
    override suspend fun emit(value: Card) {
        downstream.emit(value is Card.Checked)
    }
}
