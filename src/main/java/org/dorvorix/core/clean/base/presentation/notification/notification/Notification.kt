/*
 * A notification is handled by a visitor and tracks with isVisited whether it was already handled.
 * Empty is always marked visited and ignores visitors.
 */
package org.dorvorix.core.clean.base.presentation.notification.notification

import org.dorvorix.core.clean.base.presentation.notification.visitor.NotificationVisitor

interface Notification {

  object Empty : Notification {
    override var isVisited: Boolean = true
    override fun accept(visitor: NotificationVisitor) = Unit
  }

  fun accept(visitor: NotificationVisitor)

  var isVisited: Boolean
}
