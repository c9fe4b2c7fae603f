/*
 * Adapts handleFailure of one bound fragment instance into a (Failure<*>) -> Any? function that
 * forwards each failure to it.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import kotlin.jvm.internal.FunctionReferenceImpl
import org.dorvorix.base.domain.failure.Failure

private class HandleFailureFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, SendFaceToFaceTransferFragment::class.java, "handleFailure", "handleFailure(Lorg/dorvorix/base/domain/failure/Failure;)V", 0),
    (Failure<*>) -> Any? {
    /**
     * The constructor accepts any receiver, but this cast only succeeds for a
     * SendFaceToFaceTransferFragment.
     */
    override fun invoke(p1: Failure<*>) {
        (receiver as SendFaceToFaceTransferFragment).handleFailure(p1)
    }
}
