package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Provides the back stack entry of the given navigation destination as view model owner.
 * @param fragment Fragment - Fragment whose nav controller is used.
 * @param id Int - Destination id of the navigation graph.
 */
class NavGraphOwnerProvider(
    private val fragment: Fragment,
    private val id: Int
): Function0<ViewModelOwner> {
    /**
     * Invoke NavGraphOwnerProvider.
     * @return ViewModelOwner - Owner built from the back stack entry.
     */
    override fun invoke(): ViewModelOwner {
        // getBackStackEntry() throws IllegalArgumentException when no entry for this destination
        // id is on the back stack.
        val entity: NavBackStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(id)
        // The entry serves as both view model store and saved state owner.
        return ViewModelOwner.from(entity, entity)
    }
}
