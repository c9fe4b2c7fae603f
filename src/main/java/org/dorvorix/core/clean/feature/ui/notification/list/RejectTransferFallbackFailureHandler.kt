/*
 * Wraps a SimpleViewModel as a (Failure<*>) -> Unit function that posts each failure via
 * postFailure.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

internal class RejectTransferFallbackFailureHandler(
    private val viewModel: SimpleViewModel
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) = viewModel.postFailure(failure)
}
