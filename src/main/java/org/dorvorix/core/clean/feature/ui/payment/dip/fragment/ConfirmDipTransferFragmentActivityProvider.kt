/*
 * Wraps a ConfirmDipTransferFragment as a no-argument function that returns its host activity.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.FragmentActivity

internal class ConfirmDipTransferFragmentActivityProvider(private val fragment: ConfirmDipTransferFragment) :
    () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // requireActivity throws while the fragment is detached.
        return fragment.requireActivity()
    }
}
