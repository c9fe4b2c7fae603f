/*
 * Turns the fragment's handleEvent into a function object, so every Event passed in goes straight
 * to that method.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.base.domain.event.Event

internal class ConfirmDipTransferFragmentEventHandler(private val fragment: ConfirmDipTransferFragment) :
    (Event<*>) -> Unit {
    override fun invoke(event: Event<*>) {
        fragment.handleEvent(event)
    }
}
