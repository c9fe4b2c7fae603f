/*
 * Wraps a downstream collector and forwards only Card.Checked values, so every other emission,
 * null included, is dropped without reaching it.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

internal class CheckedCardFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Card.Checked) collector.emit(value)
    }
}
