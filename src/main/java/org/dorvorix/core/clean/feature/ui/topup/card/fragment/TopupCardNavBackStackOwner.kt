/*
 * Supplies a Koin ViewModelOwner backed by the navigation back-stack entry of one destination, so
 * view models resolved through it live as long as that entry.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class TopupCardNavBackStackOwner(
    private val fragment: Fragment,
    @IdRes private val destinationId: Int
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        // getBackStackEntry throws if the destination is not on the current back stack.
        val stackEntry = fragment.findNavController().getBackStackEntry(destinationId)
        return ViewModelOwner.from((stackEntry as ViewModelStoreOwner), (stackEntry as SavedStateRegistryOwner))
    }
}
