/*
 * Turns SimpleViewModel.postFailure into a one-argument function value bound to the given
 * receiver, recording its arity and signature for reflection.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class SourceAccountsFailureAdapter(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        SimpleViewModel::class.java,
        "postFailure",
        "postFailure(Lorg/dorvorix/base/domain/failure/Failure;)V",
        0
    ), Function1<Failure<*>, Any?> {
    /**
     * Each call casts the receiver; a receiver of any other type throws ClassCastException instead
     * of posting.
     */
    override fun invoke(p1: Failure<*>) {
        (receiver as SimpleViewModel).postFailure(p1)
    }
}
