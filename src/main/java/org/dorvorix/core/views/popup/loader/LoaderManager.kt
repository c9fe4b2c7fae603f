package org.dorvorix.core.views.popup.loader

import android.app.Activity
import android.view.ViewGroup
import org.dorvorix.core.ApplicationWrapper

/**
 * The one screen-blocking loader of the app, laid over the content of an activity.
 */
object LoaderManager {

    private var loaderView: LoaderView? = null

    /**
     * Without an activity the loader goes over the current one. Showing it again while it is shown
     * does nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun show(activity: Activity = ApplicationWrapper.getApp().currentActivity) {
        activity.runOnUiThread {
            if (loaderView?.parent != null) return@runOnUiThread
            val parent = activity.findViewById<ViewGroup>(android.R.id.content) ?: return@runOnUiThread
            loaderView = LoaderView(activity).also {
                parent.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    @JvmStatic
    fun hide() {
        val view = loaderView ?: return
        view.post {
            (view.parent as? ViewGroup)?.removeView(view)
            if (loaderView === view) loaderView = null
        }
    }
}
