package org.dorvorix.core.clean.feature.ui.card.settings.extension

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled
import org.dorvorix.base.domain.failure.Failure

/**
 * Runs block once per event, with the event as receiver.
 */
inline fun <T : Event<*>> T.whenUnhandled(block: T.() -> Unit) = ifUnhandled(block)

/**
 * Runs block once per event, with the event's data as argument.
 */
inline fun <D> Event<D>.whenNotHandled(block: (D) -> Unit) = ifUnhandled { block(data) }

/**
 * Failures are delivered once by the view model's failure stream, so block just runs.
 */
inline fun Failure<*>.whenUnhandled(block: () -> Unit) = block()

inline fun Failure<*>.whenNotHandled(block: () -> Unit) = block()
