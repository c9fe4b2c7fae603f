package org.dorvorix.core.clean.feature.ui.topup.quickpay

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.consumeOnce

/**
 * Runs block with the event only while the event is unhandled, and marks it handled.
 */
internal inline fun <T : Event<*>> handleUnhandledEvent(event: T, block: (T) -> Unit) =
    event.consumeOnce(block)
