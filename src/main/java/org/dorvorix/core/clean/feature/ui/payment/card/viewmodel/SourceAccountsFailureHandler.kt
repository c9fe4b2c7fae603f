package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

/**
 * Callable failure callback that reports each failure it receives by posting it to the given view
 * model.
 */
class SourceAccountsFailureHandler(
    private val viewModel: SimpleViewModel
) : (Failure<*>) -> Unit {
    override operator fun invoke(failure: Failure<*>) {
        viewModel.postFailure(failure)
    }
}
