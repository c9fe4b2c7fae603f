package org.dorvorix.core.views.popup.loader

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import org.dorvorix.core.R

/**
 * A progress indicator over a dimmed overlay that takes every touch while it is shown.
 */
class LoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.view_loader, this)
        isClickable = true
        isFocusable = true
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
