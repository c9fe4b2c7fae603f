/*
 * Adapts handleLoading of one bound fragment instance into a function that forwards a list of
 * coroutine jobs to it.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import java.util.ArrayList

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

private class HandleLoadingFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, SendFaceToFaceTransferFragment::class.java, "handleLoading", "handleLoading(Ljava/util/ArrayList;)V", 0),
    (ArrayList<Job>) -> Any? {
    /**
     * The constructor accepts any receiver, but this cast only succeeds for a
     * SendFaceToFaceTransferFragment.
     */
    override fun invoke(p1: ArrayList<Job>) {
        (receiver as SendFaceToFaceTransferFragment).handleLoading(p1)
    }
}
