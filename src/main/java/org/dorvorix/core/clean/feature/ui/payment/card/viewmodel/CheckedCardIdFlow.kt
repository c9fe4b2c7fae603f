/*
 * Each collect starts an upstream collection whose values reach the given collector as Long ids
 * through a new CheckedCardIdCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Extracts the id of a [Card.Checked] emission. */
private class CheckedCardIdFlow(
    private val upstream: Flow<Any?>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(CheckedCardIdCollector(collector))
    }
}
