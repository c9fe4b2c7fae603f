/*
 * Holds a snackbar's message, duration and animation mode, and hands itself to a visitor at most
 * once.
 */
package org.dorvorix.core.clean.base.presentation.notification.notification

import org.dorvorix.core.clean.base.presentation.notification.visitor.NotificationVisitor

/**
 * Notification of SnackBar type
 */
class SnackBarNotification(
  val message: String,
  val duration: Int = -1,
  @Suppress("unused") val animationMode: Int = 0,
) : Notification {

  override var isVisited: Boolean = false

  override fun accept(visitor: NotificationVisitor) {
    // Once visited, any later accept call on this instance does nothing. The flag is set only
    // after visit returns.
    if (isVisited) return
    visitor.visit(this)
    isVisited = true
  }
}
