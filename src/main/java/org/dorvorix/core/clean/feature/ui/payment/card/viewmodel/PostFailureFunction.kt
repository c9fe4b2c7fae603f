/*
 * Being a (Failure<*>) -> Unit, an instance can be handed anywhere an error callback is expected,
 * holding only its receiver.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

/**
 * Forwards failures to [SimpleViewModel.postFailure] of the receiver.
 */
private class PostFailureFunction(
    private val receiver: SimpleViewModel,
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) = receiver.postFailure(failure)
}
