/*
 * Wraps ConfirmCardTransferFragment.handleEvent as a function bound to one fragment, for use as an
 * event callback.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlin.jvm.internal.FunctionReferenceImpl
import org.dorvorix.base.domain.event.Event

internal class ConfirmCardTransferFragmentEventHandler(fragment: ConfirmCardTransferFragment) :
    FunctionReferenceImpl(1, fragment, ConfirmCardTransferFragment::class.java, "handleEvent", "handleEvent(Lorg/dorvorix/base/domain/event/Event;)V", 0),
    Function1<Event<*>, Any?> {
    /**
     * The fragment is kept as the reference receiver and cast back on each call.
     */
    override fun invoke(event: Event<*>) = (receiver as ConfirmCardTransferFragment).handleEvent(event)
}
