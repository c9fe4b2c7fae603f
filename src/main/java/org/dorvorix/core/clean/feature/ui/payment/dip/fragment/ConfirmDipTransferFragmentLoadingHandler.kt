/*
 * Turns the fragment's handleLoading into a function object, passing it the list of coroutine jobs
 * unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.Job

internal class ConfirmDipTransferFragmentLoadingHandler(private val fragment: ConfirmDipTransferFragment) :
    (ArrayList<Job>) -> Unit {
    override fun invoke(jobs: ArrayList<Job>) {
        fragment.handleLoading(jobs)
    }
}
