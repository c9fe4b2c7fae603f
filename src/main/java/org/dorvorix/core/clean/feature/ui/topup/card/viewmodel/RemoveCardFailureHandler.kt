/*
 * Acts as a function reference to SimpleViewModel.postFailure, so a remove-card error callback
 * forwards each Failure to the bound view model.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

class RemoveCardFailureHandler(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, SimpleViewModel::class.java, "postFailure", "postFailure(Lorg/dorvorix/base/domain/failure/Failure;)V", 0),
    Function1<Failure<*>, Any?> {

    /**
     * The receiver given to the constructor must be a SimpleViewModel, otherwise this cast throws
     * ClassCastException.
     */
    override fun invoke(failure: Failure<*>) {
        (this.receiver as SimpleViewModel).postFailure(failure)
    }
}
