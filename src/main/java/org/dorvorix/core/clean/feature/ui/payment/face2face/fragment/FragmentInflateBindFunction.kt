/*
 * Wraps a FragmentInflateViewBinder as a function from Fragment to its view binding, so the binder
 * can be passed where a (Fragment) -> Any? callback is expected.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import by.kirich1409.viewbindingdelegate.FragmentInflateViewBinder
import kotlin.jvm.internal.FunctionReferenceImpl

class FragmentInflateBindFunction(binder: FragmentInflateViewBinder) :
    FunctionReferenceImpl(1, binder, FragmentInflateViewBinder::class.java, "bind", "bind(Landroidx/fragment/app/Fragment;)Landroidx/viewbinding/ViewBinding;", 0),
    (Fragment) -> Any? {
    /**
     * The superclass keeps the constructor's binder as receiver, which is what makes this cast
     * hold.
     */
    override fun invoke(p0: Fragment): ViewBinding = (receiver as FragmentInflateViewBinder).bind(p0)
}
