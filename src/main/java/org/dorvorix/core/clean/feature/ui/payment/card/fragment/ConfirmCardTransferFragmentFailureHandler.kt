/*
 * Wraps ConfirmCardTransferFragment.handleFailure as a function bound to one fragment, for use as
 * a failure callback.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlin.jvm.internal.FunctionReferenceImpl
import org.dorvorix.base.domain.failure.Failure

internal class ConfirmCardTransferFragmentFailureHandler(fragment: ConfirmCardTransferFragment) :
    FunctionReferenceImpl(1, fragment, ConfirmCardTransferFragment::class.java, "handleFailure", "handleFailure(Lorg/dorvorix/base/domain/failure/Failure;)V", 0),
    Function1<Failure<*>, Any?> {
    /**
     * The fragment held as receiver is cast back and handed each failure passed in.
     */
    override fun invoke(failure: Failure<*>) = (receiver as ConfirmCardTransferFragment).handleFailure(failure)
}
