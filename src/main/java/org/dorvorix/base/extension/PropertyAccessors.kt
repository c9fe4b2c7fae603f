/*
 * Each function only delegates to one extension property, so all behaviour, including what a
 * setter does with the value, lives in that property; each margin getter and setter pair reads and
 * writes the same property.
 */
package org.dorvorix.base.extension

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2

// Call forms of extension properties declared in ViewKt.kt, ViewModelKt.kt, ViewPager2Kt.kt and
// Throwable.kt, for callers that use the accessor names.

fun View.getMarginStart(): Int = marginStart

fun View.setMarginStart(value: Int) {
    marginStart = value
}

fun View.getMarginEnd(): Int = marginEnd

fun View.setMarginEnd(value: Int) {
    marginEnd = value
}

fun View.getMarginTop(): Int = marginTop

fun View.setMarginTop(value: Int) {
    marginTop = value
}

fun View.getMarginBottom(): Int = marginBottom

fun View.setMarginBottom(value: Int) {
    marginBottom = value
}

fun TextView.setDrawableStart(value: Drawable?) {
    drawableStart = value
}

fun TextView.setDrawableEnd(value: Drawable?) {
    drawableEnd = value
}

fun ViewModel.getIndependentScope(): IndependentCoroutineScope = independentScope

fun ViewPager2.getRecyclerView() = recyclerView

/**
 * A null receiver yields null rather than throwing, since the property begins with a safe call.
 */
fun Throwable?.getStackTraceAsString(): String? = stackTraceAsString
