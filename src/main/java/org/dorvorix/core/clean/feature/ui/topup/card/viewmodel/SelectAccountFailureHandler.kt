/*
 * Wraps SimpleViewModel.postFailure as a one-argument function so failures from selecting an
 * account reach the bound view model.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

class SelectAccountFailureHandler(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, SimpleViewModel::class.java, "postFailure", "postFailure(Lorg/dorvorix/base/domain/failure/Failure;)V", 0),
    Function1<Failure<*>, Any?> {

    /**
     * Passes the failure unchanged; the constructor receiver has to be a SimpleViewModel or the
     * cast fails.
     */
    override fun invoke(failure: Failure<*>) {
        (this.receiver as SimpleViewModel).postFailure(failure)
    }
}
