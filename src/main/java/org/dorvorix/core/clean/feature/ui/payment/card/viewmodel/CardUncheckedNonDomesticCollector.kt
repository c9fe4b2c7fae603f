/*
 * Emits true only for a card that is Card.Checked, whose recover() result is Card.Unchecked and
 * whose isDomestic is false, and false for every other card.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CardUncheckedNonDomesticCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Card> {
    override suspend fun emit(value: Card) {
        downstream.emit(
            (value is Card.Checked && value.recover() is Card.Unchecked) && value.isDomestic.not()
        )
    }
}
