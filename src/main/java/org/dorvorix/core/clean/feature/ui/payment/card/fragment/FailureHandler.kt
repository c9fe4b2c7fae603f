/*
 * Wraps the fragment's handleFailure as a function value, passing every failure straight through
 * to the fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.base.domain.failure.Failure

private class FailureHandler(private val fragment: SendCardTransferFragment) :
    Function1<Failure<*>, Unit> {
  override fun invoke(failure: Failure<*>) {
    fragment.handleFailure(failure)
  }
}
