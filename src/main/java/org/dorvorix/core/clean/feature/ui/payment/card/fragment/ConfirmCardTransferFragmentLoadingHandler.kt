/*
 * Wraps ConfirmCardTransferFragment.handleLoading as a function bound to one fragment, taking a
 * list of coroutine Jobs.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import java.util.ArrayList
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class ConfirmCardTransferFragmentLoadingHandler(fragment: ConfirmCardTransferFragment) :
    FunctionReferenceImpl(1, fragment, ConfirmCardTransferFragment::class.java, "handleLoading", "handleLoading(Ljava/util/ArrayList;)V", 0),
    Function1<ArrayList<Job>, Any?> {
    /**
     * The fragment held as receiver is cast back on each call.
     */
    override fun invoke(jobs: ArrayList<Job>) = (receiver as ConfirmCardTransferFragment).handleLoading(jobs)
}
