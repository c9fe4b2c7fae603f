package org.dorvorix.core.clean.base.extension

import android.view.View
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * Shows the bottom navigation [view] by sliding it up.
 */
fun HideBottomViewOnScrollBehavior<View>.showBottomNavigation(view: View) = with(view) {
    // The behavior, not the view, runs the slide-up animation.
    slideUp(view)
}
