/*
 * Supplies a ViewModelOwner by passing the fragment as both arguments to ViewModelOwner.from.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentOwnerProvider(private val fragment: Fragment) :
    () -> ViewModelOwner by ({ ViewModelOwner.from(fragment, fragment) })
