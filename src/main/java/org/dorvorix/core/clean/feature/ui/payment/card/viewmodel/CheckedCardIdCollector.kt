/*
 * Turns each Card.Checked value into its id; any other value, null included, fails the cast and
 * throws.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

internal class CheckedCardIdCollector(
    private val collector: FlowCollector<Long>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as Card.Checked).id)
    }
}
