/*
 * Used as a failure callback: each Failure it is invoked with goes unchanged to the receiver view
 * model's postFailure.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

private class CalculateFeePostFailure(
    private val receiver: SimpleViewModel,
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) {
        receiver.postFailure(failure)
    }
}
