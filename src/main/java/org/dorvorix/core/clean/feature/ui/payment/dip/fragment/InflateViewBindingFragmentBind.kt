/*
 * Exposes an inflate-based FragmentInflateViewBinder as a (Fragment) -> ViewBinding function, so
 * code that takes a plain function can bind the fragment it passes in.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import by.kirich1409.viewbindingdelegate.FragmentInflateViewBinder

private class InflateViewBindingFragmentBind(
    private val binder: FragmentInflateViewBinder<out ViewBinding>,
) : (Fragment) -> ViewBinding {
    override fun invoke(p1: Fragment): ViewBinding = binder.bind(p1)
}
