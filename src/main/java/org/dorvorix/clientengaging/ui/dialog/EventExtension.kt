package org.dorvorix.clientengaging.ui.dialog

import org.dorvorix.base.domain.event.Event

/**
 * Runs the action only once, marking the event as handled.
 */
internal inline fun <T : Event<*>> T.unhandledEvent(action: (T) -> Unit) {
    if (unhandled) {
        unhandled = false
        action(this)
    }
}
