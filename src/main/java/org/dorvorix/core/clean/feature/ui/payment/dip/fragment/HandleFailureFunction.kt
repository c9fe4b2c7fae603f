package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.base.domain.failure.Failure

/**
 * Function reference to the provided fragment's handleFailure function.
 * @param fragment SucceedDipTransferFragment - Fragment instance.
 */
internal class HandleFailureFunction(private val fragment: SucceedDipTransferFragment): Function1<Failure<*>, Unit> {
    /**
     * Handle emitted failures by viewModel.
     * @param failure Failure<*> - Emitted failure.
     */
    override fun invoke(failure: Failure<*>): Unit = fragment.handleFailure(failure)
}
