package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.base.domain.event.Event

/**
 * Function reference to the provided fragment's handleEvent function.
 * @param fragment SucceedDipTransferFragment - Fragment instance.
 */
internal class HandleEventFunction(private val fragment: SucceedDipTransferFragment) :
    Function1<Event<*>, Unit>
{
    /**
     * Handle emitted events by viewModel.
     * @param event Event<*> - Emitted event.
     */
    override fun invoke(event: Event<*>): Unit = fragment.handleEvent(event)
}
