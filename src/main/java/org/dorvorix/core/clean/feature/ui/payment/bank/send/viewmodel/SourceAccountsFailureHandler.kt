package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

/**
 * Sends each failure it is given to the view model's failure posting, for use as a plain failure
 * callback.
 */
class SourceAccountsFailureHandler(private val viewModel: SimpleViewModel) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) {
        viewModel.postFailure(failure)
    }

}
