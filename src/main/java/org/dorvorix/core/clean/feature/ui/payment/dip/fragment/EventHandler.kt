/*
 * Adapts the fragment's handleEvent into an (Event<*>) -> Unit function, passing each event
 * through unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.base.domain.event.Event

private class EventHandler(
    private val fragment: SendDipTransferFragment,
) : (Event<*>) -> Unit {
    override fun invoke(event: Event<*>) {
        fragment.handleEvent(event)
    }
}
