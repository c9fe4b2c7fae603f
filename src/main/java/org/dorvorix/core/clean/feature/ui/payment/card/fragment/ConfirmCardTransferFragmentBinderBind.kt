/*
 * Exposes FragmentViewBinder.bind as a bound function reference, so it can be passed wherever a
 * Fragment-to-ViewBinding function is expected.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.FragmentViewBinder
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ConfirmCardTransferFragmentBinderBind(viewBinder: FragmentViewBinder<*>) : FunctionReferenceImpl(1, viewBinder, FragmentViewBinder::class.java, "bind", "bind(Landroidx/fragment/app/Fragment;)Landroidx/viewbinding/ViewBinding;", 0),
    Function1<Fragment, ViewBinding> {
    /**
     * receiver holds the viewBinder passed to the constructor, so the cast recovers it.
     */
    override fun invoke(fragment: Fragment): ViewBinding = (receiver as FragmentViewBinder<*>).bind(fragment)
}
