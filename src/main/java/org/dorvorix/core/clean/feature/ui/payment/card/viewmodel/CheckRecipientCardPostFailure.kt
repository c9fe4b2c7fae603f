/*
 * As a (Failure<*>) -> Unit, an instance fits anywhere a failure callback is expected, and it
 * keeps no state beyond the receiver.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

/**
 * Forwards check-card failures to [SimpleViewModel.postFailure] of the receiver.
 */
private class CheckRecipientCardPostFailure(
    private val receiver: SimpleViewModel,
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) = receiver.postFailure(failure)
}
