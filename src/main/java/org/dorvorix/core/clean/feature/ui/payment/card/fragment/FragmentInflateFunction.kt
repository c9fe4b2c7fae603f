/*
 * Wraps a FragmentInflateViewBinder as a plain Fragment-to-ViewBinding function.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentInflateViewBinder

internal class FragmentInflateFunction(
    private val binder: FragmentInflateViewBinder,
) : (Fragment) -> ViewBinding {
    /**
     * Each call delegates to binder.bind with the given fragment and returns its result unchanged.
     */
    override fun invoke(item: Fragment): ViewBinding = binder.bind(item)
}
