/*
 * Same forwarding as CreateViewFailureHandler: each Failure reaches the fragment's handleFailure
 * through a function-type wrapper.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.base.domain.failure.Failure

internal class CreateViewFailureHandler2(
    private val fragment: NewRecipientFragment,
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) = fragment.handleFailure(failure)
}
