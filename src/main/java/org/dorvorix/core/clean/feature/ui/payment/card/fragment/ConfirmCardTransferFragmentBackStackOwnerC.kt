/*
 * Yields a Koin ViewModelOwner whose store and saved state come from the back-stack entry of
 * destinationId.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ConfirmCardTransferFragmentBackStackOwnerC(
    private val fragment: Fragment,
    private val destinationId: Int
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // Throws if destinationId is not on the back stack, so invoke must run while it is.
        val backStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
        return ViewModelOwner.from(backStackEntry, backStackEntry)
    }
}
