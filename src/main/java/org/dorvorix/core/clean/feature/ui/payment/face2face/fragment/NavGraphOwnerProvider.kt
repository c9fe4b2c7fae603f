/*
 * Supplies a Koin ViewModelOwner backed by the back stack entry for destinationId, so view models
 * are stored and state-saved with that entry rather than the fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment

import org.koin.androidx.viewmodel.ViewModelOwner

class NavGraphOwnerProvider(
    private val fragment: Fragment,
    private val destinationId: Int
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // The lookup happens on invocation; getBackStackEntry throws IllegalArgumentException if
        // destinationId is not on the back stack at that moment.
        val backStackEntry: NavBackStackEntry = NavHostFragment.findNavController(fragment)
            .getBackStackEntry(destinationId)
        // The entry serves as both the view model store owner and the saved state registry owner.
        return ViewModelOwner.from(backStackEntry, backStackEntry)
    }
}
