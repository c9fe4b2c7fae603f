/*
 * Exposes a stream of card names by collecting the card source through NameMappingCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

class NameFlow(
    private val source: Flow<Card>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Every card from the source yields exactly one name, in the source's order.
        source.collect(NameMappingCollector(collector))
    }
}
