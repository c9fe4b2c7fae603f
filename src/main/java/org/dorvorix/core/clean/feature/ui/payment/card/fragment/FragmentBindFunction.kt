/*
 * Wraps a FragmentViewBinder as a plain Fragment-to-ViewBinding function.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentViewBinder

internal class FragmentBindFunction(private val binder: FragmentViewBinder) : (Fragment) -> ViewBinding {
    /**
     * Each call delegates to binder.bind with the given fragment.
     */
    override fun invoke(item: Fragment): ViewBinding = binder.bind(item)
}
