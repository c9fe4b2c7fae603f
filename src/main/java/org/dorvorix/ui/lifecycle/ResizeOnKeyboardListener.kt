/*
 * Puts the activity window into adjust-resize mode while the observed lifecycle lives, then
 * restores the previous soft input mode on destroy. If there is no window, nothing changes.
 */
package org.dorvorix.ui.lifecycle

import android.app.Activity
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ResizeOnKeyboardListener(
    val getActivity: () -> Activity,
) : DefaultLifecycleObserver {
    /**
     * Stays null when onCreate found no window, and onDestroy restores a mode only if one was
     * recorded here.
     */
    private var originalSoftInputMode: Int? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Need to resize the layout in order to push the content if the keyboard appears
        originalSoftInputMode = getActivity().window?.attributes?.softInputMode
        getActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Puts back the mode read in onCreate, so the activity does not keep adjust-resize
        // afterwards.
        originalSoftInputMode?.let { softInputMode ->
            getActivity().window?.setSoftInputMode(softInputMode)
        }
        super.onDestroy(owner)
    }
}
