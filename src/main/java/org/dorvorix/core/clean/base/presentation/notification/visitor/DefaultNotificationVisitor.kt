/*
 * Shows a SnackBarNotification as a Snackbar on the fragment's view, copying its message, duration
 * and animation mode.
 */
package org.dorvorix.core.clean.base.presentation.notification.visitor

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import org.dorvorix.core.clean.base.presentation.notification.notification.SnackBarNotification

class DefaultNotificationVisitor(val fragment: Fragment) : NotificationVisitor {

    override fun visit(notification: SnackBarNotification) {
        // requireView throws when the fragment has no view, so a visit must happen while that view
        // exists.
        Snackbar.make(
            fragment.requireView(),
            notification.message,
            notification.duration,
        ).apply {
            animationMode = notification.animationMode
        }.show()
    }
}
