/*
 * Every property delegated to this object gets the same process-wide notification flow, so all
 * emitters and collectors share one stream.
 */
package org.dorvorix.core.clean.base.presentation.notification

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableSharedFlow
import org.dorvorix.core.clean.base.presentation.notification.notification.Notification

object NotificationsDelegate : ReadOnlyProperty<Any, MutableSharedFlow<Notification>> {
  private const val REPLAY_NUMBER = 1
  private const val BUFFER_SIZE = 10

  /**
   * New collectors receive the last notification again, and up to ten more values are buffered for
   * slow collectors.
   */
  private val message: MutableSharedFlow<Notification> =
    MutableSharedFlow(REPLAY_NUMBER, BUFFER_SIZE)

  override fun getValue(thisRef: Any, property: KProperty<*>): MutableSharedFlow<Notification> {
    return message
  }
}
