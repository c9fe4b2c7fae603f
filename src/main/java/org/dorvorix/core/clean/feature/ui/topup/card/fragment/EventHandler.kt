/*
 * Wraps the fragment's event handling as a function value that forwards every event unchanged.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.base.domain.event.Event

internal class EventHandler(
    private val fragment: TopupCardFragment
) : (Event<*>) -> Unit {
    override fun invoke(event: Event<*>) {
        fragment.handleEvent(event)
    }
}
