/*
 * Wraps the fragment's handleEvent as a function value to pass where lambdas are expected.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.base.domain.event.Event

internal class CreateViewEventHandler(
    private val fragment: NewRecipientFragment,
) : (Event<*>) -> Unit {
    override fun invoke(event: Event<*>) = fragment.handleEvent(event)
}
