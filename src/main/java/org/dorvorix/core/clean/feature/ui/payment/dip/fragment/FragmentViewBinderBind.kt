package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentViewBinder

/**
 * Function reference to FragmentViewBinder's bind function.
 * @param binder FragmentViewBinder - Fragment view binder.
 */
class FragmentViewBinderBind(private val binder: FragmentViewBinder): Function1<Fragment, ViewBinding> {
    /**
     * Bind fragment with its viewBinding.
     * @param fragment Fragment - Fragment to bind.
     * @return ViewBinding - View binding of the provided fragment.
     */
    override fun invoke(fragment: Fragment): ViewBinding = binder.bind(fragment)
}
