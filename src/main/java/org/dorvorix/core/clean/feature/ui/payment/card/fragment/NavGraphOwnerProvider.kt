/*
 * Builds a Koin ViewModelOwner from the back stack entry for one destination, so view models are
 * stored and saved with that entry.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class NavGraphOwnerProvider(
    private val fragment: Fragment,
    private val destinationId: Int,
) : () -> ViewModelOwner {
    /**
     * getBackStackEntry throws IllegalArgumentException if the destination is absent from the back
     * stack.
     */
    override fun invoke() =
        NavHostFragment.findNavController(fragment)
            .getBackStackEntry(destinationId)
            .let { owner ->
                ViewModelOwner.from(owner, owner)
            }
}
