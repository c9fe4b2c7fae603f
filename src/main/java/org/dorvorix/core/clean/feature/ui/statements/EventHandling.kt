package org.dorvorix.core.clean.feature.ui.statements

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled

/**
 * Runs block once per event (or failure), with it as receiver.
 */
internal inline fun <T : Event<*>> T.notUsed(block: T.() -> Unit) = ifUnhandled(block)
