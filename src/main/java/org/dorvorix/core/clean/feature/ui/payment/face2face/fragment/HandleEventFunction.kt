/*
 * Adapts handleEvent of one bound fragment instance into an (Event<*>) -> Any? function that
 * forwards each event to it.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import kotlin.jvm.internal.FunctionReferenceImpl
import org.dorvorix.base.domain.event.Event

private class HandleEventFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, SendFaceToFaceTransferFragment::class.java, "handleEvent", "handleEvent(Lorg/dorvorix/base/domain/event/Event;)V", 0),
    (Event<*>) -> Any? {
    /**
     * The constructor accepts any receiver, but this cast only succeeds for a
     * SendFaceToFaceTransferFragment.
     */
    override fun invoke(p1: Event<*>) {
        (receiver as SendFaceToFaceTransferFragment).handleEvent(p1)
    }
}
