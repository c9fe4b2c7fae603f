/*
 * Declares the callback a visitor implements to handle a SnackBarNotification.
 */
package org.dorvorix.core.clean.base.presentation.notification.visitor

import org.dorvorix.core.clean.base.presentation.notification.notification.SnackBarNotification

interface NotificationVisitor {
    fun visit(notification: SnackBarNotification)
}
