/*
 * Uses the fragment itself as both view model store owner and saved-state owner, so view models
 * live as long as the fragment does.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ConfirmDipTransferFragmentScopedOwner(private val fragment: Fragment) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}
