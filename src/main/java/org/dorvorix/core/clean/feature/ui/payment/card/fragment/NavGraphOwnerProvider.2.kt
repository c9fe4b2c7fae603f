/*
 * Builds a Koin ViewModelOwner backed by the navigation back-stack entry for a destination, looked
 * up through the fragment's NavController at call time.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ViewModelOwner

private class NavGraphOwnerProvider(
    private val navGraphViewModel: Fragment,
    private val destinationId: Int
) : Function0<ViewModelOwner> {
  override fun invoke(): ViewModelOwner {
    // Throws IllegalArgumentException if destinationId is not on the back stack.
    val navBackStackEntry = navGraphViewModel.findNavController().getBackStackEntry(destinationId)
    // The same entry serves as both store owner and saved-state owner.
    return ViewModelOwner.from(navBackStackEntry, navBackStackEntry)
  }
}
