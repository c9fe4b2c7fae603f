/*
 * Builds a Koin ViewModelOwner that uses the fragment itself as both view-model store and
 * saved-state registry.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ScopedOwnerProvider(
    private val fragment: Fragment,
) : () -> ViewModelOwner {
    /**
     * Both casts succeed for androidx Fragments, which implement these two interfaces.
     */
    override fun invoke() =
        ViewModelOwner.from(
            fragment as ViewModelStoreOwner,
            fragment as SavedStateRegistryOwner,
        )
}
