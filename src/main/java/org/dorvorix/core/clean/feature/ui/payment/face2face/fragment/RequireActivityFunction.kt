/*
 * Adapts requireActivity of one bound SendFaceToFaceTransferFragment into a no-argument function
 * that returns its hosting activity.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.FunctionReferenceImpl

private class RequireActivityFunction(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, SendFaceToFaceTransferFragment::class.java, "requireActivity", "requireActivity()Landroidx/fragment/app/FragmentActivity;", 0),
    () -> Any? {
    override fun invoke(): FragmentActivity {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when this is invoked.
        return (receiver as SendFaceToFaceTransferFragment).requireActivity()
    }
}
