/*
 * Forwards the list of loading jobs to the fragment's handleLoading, in the shape of an
 * (ArrayList<Job>) -> Unit function.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import java.util.ArrayList

import kotlinx.coroutines.Job

private class LoadingHandler(
    private val fragment: SendDipTransferFragment,
) : (ArrayList<Job>) -> Unit {
    override fun invoke(loading: ArrayList<Job>) {
        fragment.handleLoading(loading)
    }
}
