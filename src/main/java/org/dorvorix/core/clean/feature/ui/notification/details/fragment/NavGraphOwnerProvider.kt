/*
 * Supplies a ViewModelOwner built from the back stack entry for destinationId, used as both
 * arguments to ViewModelOwner.from.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ViewModelOwner

class NavGraphOwnerProvider(private val fragment: Fragment, private val destinationId: Int) :
    () -> ViewModelOwner by ({
        /**
         * getBackStackEntry throws if destinationId is not on the back stack.
         */
        val backStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
        ViewModelOwner.from(backStackEntry, backStackEntry)
    })
