/*
 * Adapts the fragment's handleEvent into a function value, forwarding each event unchanged to the
 * fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.base.domain.event.Event

private class EventHandler(
    private val fragment: SendCardTransferFragment
) : Function1<Event<*>, Unit> {
  override fun invoke(event: Event<*>) {
    fragment.handleEvent(event)
  }
}
