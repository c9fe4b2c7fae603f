/*
 * Function value that hands a list of coroutine jobs to the fragment's handleLoading, without
 * inspecting or changing the list here.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import java.util.ArrayList
import kotlinx.coroutines.Job

private class LoadingJobsHandler(
    private val fragment: SendCardTransferFragment
) : Function1<ArrayList<Job>, Unit> {
  override fun invoke(jobs: ArrayList<Job>) {
    fragment.handleLoading(jobs)
  }
}
