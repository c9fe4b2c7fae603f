package org.dorvorix.ui.listener

import android.os.SystemClock
import android.view.View

/**
 * Routes the lambda through ClickListenerWrapper rather than setting it directly.
 */
fun View.setWrappedOnClickListener(listener: (View) -> Unit) = setOnClickListener(ClickListenerWrapper(listener))

/**
 * Passes a click on only when the previous one was at least [MIN_CLICK_INTERVAL] ms before, so a
 * double tap does not run the action twice. Subclasses override [onClickWrapped].
 */
open class ClickListenerWrapper @JvmOverloads constructor(
    private val listener: (View) -> Unit = {}
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        onClickWrapped(v)
    }

    open fun onClickWrapped(v: View) = listener(v)

    companion object {
        const val MIN_CLICK_INTERVAL = 500L
    }
}
