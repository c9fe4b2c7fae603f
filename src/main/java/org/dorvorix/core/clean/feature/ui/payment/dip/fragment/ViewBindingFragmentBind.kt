/*
 * Exposes a FragmentViewBinder as a (Fragment) -> ViewBinding function, binding whichever fragment
 * is passed in through that binder.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import by.kirich1409.viewbindingdelegate.FragmentViewBinder

private class ViewBindingFragmentBind(
    private val binder: FragmentViewBinder<out ViewBinding>,
) : (Fragment) -> ViewBinding {
    override fun invoke(p1: Fragment): ViewBinding = binder.bind(p1)
}
