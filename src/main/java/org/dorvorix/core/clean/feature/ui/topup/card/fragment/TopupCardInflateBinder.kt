/*
 * Adapts a FragmentInflateViewBinder into a plain function that returns a fragment's view binding
 * by delegating each call to bind.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentInflateViewBinder

class TopupCardInflateBinder(
    private val binder: FragmentInflateViewBinder
): (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding = binder.bind(fragment)
}
