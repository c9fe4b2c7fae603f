/*
 * Creates a loader observer lazily, so the context and overlay views are read only when first
 * used.
 */
package org.dorvorix.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import org.dorvorix.ui.lifecycle.LoaderAnimatorLifecycleObserver

fun Fragment.loadingAnimator(overlay: () -> List<View>) =
    lazy {
        LoaderAnimatorLifecycleObserver(getContext = { requireContext() }, getOverlay = overlay)
    }
