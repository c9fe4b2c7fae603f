/*
 * Builds a ViewModelOwner from the back-stack entry for destinationId each time invoke runs. That
 * destination must therefore be on the fragment's nav back stack when invoke is called, and the
 * entry fills both owner arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import org.koin.androidx.viewmodel.ViewModelOwner

private class NavGraphOwnerLookup(
    private val fragment: Fragment,
    @IdRes private val destinationId: Int,
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val entry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
        return ViewModelOwner.from(entry, entry)
    }
}
