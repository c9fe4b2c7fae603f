/*
 * Filtering is lazy: each collect call starts a fresh upstream collection whose values pass
 * through a new CheckedCardFilterCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Retains emissions that are a [Card.Checked]. */
private class CheckedCardFilterFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(CheckedCardFilterCollector(collector))
    }
}
