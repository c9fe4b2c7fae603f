package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentInflateViewBinder

/**
 * Function reference to FragmentInflateViewBinder's bind function.
 * @param binder FragmentInflateViewBinder - Fragment view binder.
 */
class FragmentInflateViewBinderBind(private val binder: FragmentInflateViewBinder<*>): Function1<Fragment, ViewBinding> {
    /**
     * Bind fragment with its viewBinding.
     * @param fragment Fragment - Fragment to bind.
     * @return ViewBinding - View binding of the provided fragment.
     */
    override fun invoke(fragment: Fragment): ViewBinding = binder.bind(fragment)
}
