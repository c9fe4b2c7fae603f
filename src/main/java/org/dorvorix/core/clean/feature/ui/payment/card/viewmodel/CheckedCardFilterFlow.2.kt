/*
 * Wraps a stream of nullable cards so that its collectors receive only checked cards, routing each
 * upstream value through CheckedCardFilterCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class CheckedCardFilterFlow(
    private val source: Flow<Card?>
) : Flow<Card.Checked?> {
    override suspend fun collect(collector: FlowCollector<Card.Checked?>) {
        // Each collect call starts a new collection of the source with a new filtering collector.
        source.collect(CheckedCardFilterCollector(collector))
    }
}
