/*
 * Forwards each Failure to the fragment's handleFailure, exposed as a (Failure<*>) -> Unit value.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.base.domain.failure.Failure

internal class CreateViewFailureHandler(
    private val fragment: NewRecipientFragment,
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) = fragment.handleFailure(failure)
}
