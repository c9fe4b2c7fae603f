/*
 * Wraps a FragmentViewBinder as a function from Fragment to its view binding, so the binder can be
 * passed where a (Fragment) -> Any? callback is expected.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import by.kirich1409.viewbindingdelegate.FragmentViewBinder
import kotlin.jvm.internal.FunctionReferenceImpl

class FragmentBindFunction(binder: FragmentViewBinder) :
    FunctionReferenceImpl(1, binder, FragmentViewBinder::class.java, "bind", "bind(Landroidx/fragment/app/Fragment;)Landroidx/viewbinding/ViewBinding;", 0),
    (Fragment) -> Any? {
    /**
     * The superclass keeps the constructor's binder as receiver, which is what makes this cast
     * hold.
     */
    override fun invoke(p0: Fragment): ViewBinding = (receiver as FragmentViewBinder).bind(p0)
}
