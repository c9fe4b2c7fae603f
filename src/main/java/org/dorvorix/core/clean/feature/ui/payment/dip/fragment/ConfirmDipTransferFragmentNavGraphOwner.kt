/*
 * Builds a ViewModelOwner from the back stack entry of destinationId, using that entry as both
 * store and saved-state owner.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ConfirmDipTransferFragmentNavGraphOwner(
    private val fragment: Fragment,
    private val destinationId: Int,
) : () -> ViewModelOwner {
    /**
     * getBackStackEntry throws if destinationId is not on the back stack.
     */
    override fun invoke(): ViewModelOwner =
        NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId).let { entry ->
            ViewModelOwner.from(entry, entry)
        }
}
