/*
 * Passes the current list of loading Jobs to the fragment's handleLoading, wrapped as a function
 * value.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.Job

internal class CreateViewLoadingHandler(
    private val fragment: NewRecipientFragment,
) : (ArrayList<Job>) -> Unit {
    override fun invoke(loading: ArrayList<Job>) = fragment.handleLoading(loading)
}
