/*
 * Adapts a FragmentViewBinder into a function from fragment to ViewBinding; each call delegates to
 * bind for the fragment it receives.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentViewBinder

private class ReflectionFragmentBinding(
    private val binder: FragmentViewBinder<*>
) : Function1<Fragment, ViewBinding> {
  override fun invoke(fragment: Fragment): ViewBinding = binder.bind(fragment)
}
