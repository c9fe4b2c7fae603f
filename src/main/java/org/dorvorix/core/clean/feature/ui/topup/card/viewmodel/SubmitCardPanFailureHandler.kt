/*
 * Binds SimpleViewModel.postFailure to a receiver and exposes it as a (Failure) -> Any? callback
 * for card PAN submission errors.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

class SubmitCardPanFailureHandler(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, SimpleViewModel::class.java, "postFailure", "postFailure(Lorg/dorvorix/base/domain/failure/Failure;)V", 0),
    Function1<Failure<*>, Any?> {

    /**
     * Any receiver that is not a SimpleViewModel makes this cast throw when the first failure
     * arrives.
     */
    override fun invoke(failure: Failure<*>) {
        (this.receiver as SimpleViewModel).postFailure(failure)
    }
}
