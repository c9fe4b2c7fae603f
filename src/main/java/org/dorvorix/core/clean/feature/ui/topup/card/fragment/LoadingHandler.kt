/*
 * Wraps the fragment's loading handling as a function value that forwards the job list unchanged.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import kotlinx.coroutines.Job

internal class LoadingHandler(
    private val fragment: TopupCardFragment
) : (ArrayList<Job>) -> Unit {
    override fun invoke(jobs: ArrayList<Job>) {
        fragment.handleLoading(jobs)
    }
}
