/*
 * Forwards each failure given to it to the view model's postFailure, so it can be passed as a
 * failure callback.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

class AcceptTransferInUnknownCurrencyFailurePoster(private val viewModel: SimpleViewModel) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) {
        viewModel.postFailure(failure)
    }
}
