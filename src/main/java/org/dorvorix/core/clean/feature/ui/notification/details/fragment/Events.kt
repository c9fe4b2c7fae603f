package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.base.domain.event.Event

/**
 * Runs [action] only for an event not handled yet, and marks it handled first, so a redelivered
 * event (e.g. after the view is recreated) does nothing.
 */
internal inline fun <T : Event<*>> T.onUnhandled(action: (T) -> Unit) {
    if (unhandled) {
        unhandled = false
        action(this)
    }
}

/** Same as [onUnhandled]. */
internal inline fun <T : Event<*>> T.handle(action: (T) -> Unit) = onUnhandled(action)
