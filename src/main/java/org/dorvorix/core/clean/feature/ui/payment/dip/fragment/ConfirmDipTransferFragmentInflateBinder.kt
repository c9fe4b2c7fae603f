/*
 * Adapts a FragmentInflateViewBinder into a function from fragment to ViewBinding, and each call
 * hands the fragment to the wrapped binder's bind.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentInflateViewBinder

internal class ConfirmDipTransferFragmentInflateBinder(private val binder: FragmentInflateViewBinder<*>) :
    (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return binder.bind(fragment)
    }
}
