package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.base.domain.event.Event

/**
 * Runs block once for an event: the event is marked handled first, so a re-delivered event is
 * skipped.
 */
internal inline fun handle(event: Event<*>, block: () -> Unit) {
    if (event.unhandled) {
        event.unhandled = false
        block()
    }
}
