/*
 * Gives Koin a view model owner built from a navigation back stack entry, so view models follow
 * that destination's lifetime.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class BackStackEntryOwnerProvider(
    private val fragment: Fragment,
    private val destinationId: Int
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val navController = NavHostFragment.findNavController(this.fragment)
        val backStackEntry = navController.getBackStackEntry(destinationId)

        // The same entry serves as both the store owner and the saved state registry owner.
        return ViewModelOwner.from(backStackEntry, backStackEntry)
    }
}
