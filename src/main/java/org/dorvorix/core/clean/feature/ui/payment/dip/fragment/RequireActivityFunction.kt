/*
 * Defers the fragment's requireActivity call into a () -> FragmentActivity function, so the
 * activity is looked up only when invoked.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.FragmentActivity

private class RequireActivityFunction(
    private val fragment: SendDipTransferFragment,
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
