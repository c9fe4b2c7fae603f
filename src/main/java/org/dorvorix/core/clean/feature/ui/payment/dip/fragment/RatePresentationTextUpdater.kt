package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.view.View
import android.widget.TextView
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation

/**
 * Click handler that shows the reversed rate of the fragment's view model in the given text view.
 * @param textView TextView - Text view to update.
 * @param fragment SucceedDipTransferFragment - Fragment instance.
 */
internal class RatePresentationTextUpdater(
    private val textView: TextView,
    private val fragment: SucceedDipTransferFragment
): Function1<View, Unit> {
    /**
     * Set the reversed rate as the text of the text view.
     * @param view View - Clicked view.
     */
    override fun invoke(view: View) {
        // The !! throws a NullPointerException if the view model's rate holds no value when the
        // view is clicked.
        val rate: RatePresentation = fragment.viewModel.rate.value!!.reverse()
        // requireContext() throws IllegalStateException if the fragment is no longer attached.
        textView.text = rate.toString(fragment.requireContext())
    }
}
