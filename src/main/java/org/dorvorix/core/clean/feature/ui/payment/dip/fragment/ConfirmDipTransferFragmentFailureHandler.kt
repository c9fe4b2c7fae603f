/*
 * Turns the fragment's handleFailure into a function object, so every Failure passed in goes
 * straight to that method.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.base.domain.failure.Failure

internal class ConfirmDipTransferFragmentFailureHandler(private val fragment: ConfirmDipTransferFragment) :
    (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) {
        fragment.handleFailure(failure)
    }
}
