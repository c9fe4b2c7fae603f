/*
 * Function object that hands any failure to the given view model's postFailure, so it can be
 * passed wherever a failure callback is expected.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

class SelectAccountFailureHandler(
    private val viewModel: SimpleViewModel
) : (Failure<*>) -> Unit {
    override operator fun invoke(failure: Failure<*>) {
        viewModel.postFailure(failure)
    }
}
