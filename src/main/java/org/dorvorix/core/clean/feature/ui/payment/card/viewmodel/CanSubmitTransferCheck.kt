package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.ui.payment.card.model.FundsAvailability

/**
 * Can the transfer be submitted? A checked card, a positive amount, and sufficient funds.
 */
internal class CanSubmitTransferCheck {
    /**
     * All three must hold: an amount of 0 with a checked card and sufficient funds still gives
     * false.
     */
    fun check(card: Card, amount: Long, availability: FundsAvailability): Boolean =
        card is Card.Checked && amount > 0 && availability == FundsAvailability.Sufficient
}
