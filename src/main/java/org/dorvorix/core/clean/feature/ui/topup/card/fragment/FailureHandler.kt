/*
 * Wraps the fragment's failure handling as a function value that passes every failure through
 * unchanged.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.base.domain.failure.Failure

internal class FailureHandler(
    private val fragment: TopupCardFragment
) : (Failure<*>) -> Unit {
    override fun invoke(failure: Failure<*>) {
        fragment.handleFailure(failure)
    }
}
