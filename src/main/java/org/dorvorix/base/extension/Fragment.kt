/*
 * Fragment versions of the screen width and action bar height helpers, read through the host
 * activity. requireActivity throws IllegalStateException when the fragment is not attached, and an
 * unresolved actionBarSize yields 0.
 */
package org.dorvorix.base.extension

import android.graphics.Point
import android.util.TypedValue
import androidx.fragment.app.Fragment

fun Fragment.getScreenWidth(): Int {
    val display = requireActivity().windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size.x
}

val Fragment.actionBarHeight: Int
    get() {
        val tv = TypedValue()
        if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }
        return 0
    }
