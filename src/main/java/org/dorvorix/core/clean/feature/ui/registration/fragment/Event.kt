package org.dorvorix.core.clean.feature.ui.registration.fragment

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled

/**
 * Runs block for an event (or failure) not handled yet, and marks it handled.
 */
internal inline fun <T : Event<*>> T.notYetHandled(block: T.() -> Unit) = ifUnhandled(block)
