package org.dorvorix.core.clean.feature.ui.account.settings.fragment

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled

/**
 * Runs block once per event (or failure), with it as receiver.
 */
internal inline fun <T : Event<*>> T.uiEvent(block: T.() -> Unit) = ifUnhandled(block)
