/*
 * Adapts the fragment's handleFailure into a (Failure<*>) -> Unit function, passing each failure
 * through unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.base.domain.failure.Failure

private class FailureHandler(
    private val fragment: SendDipTransferFragment,
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) {
        fragment.handleFailure(failure)
    }
}
