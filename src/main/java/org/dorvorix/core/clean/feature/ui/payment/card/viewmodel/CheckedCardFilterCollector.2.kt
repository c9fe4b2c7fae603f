/*
 * Passes on only checked cards from a stream of nullable cards and drops every other value.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CheckedCardFilterCollector(
    private val collector: FlowCollector<Card.Checked?>
) : FlowCollector<Card?> {
    override suspend fun emit(value: Card?) {
        // A null value fails this type check as well, so nothing null reaches the downstream
        // collector even though its type allows null.
        if (value is Card.Checked) collector.emit(value)
    }
}
