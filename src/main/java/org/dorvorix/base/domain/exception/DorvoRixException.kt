/*
 * Runtime exception that holds a plain message, a string resource id, or both a resource id and
 * details. getErrorMessage resolves the resource id through a Context and otherwise uses the plain
 * message.
 */
package org.dorvorix.base.domain.exception

import android.content.Context
import org.dorvorix.base.extension.stackTraceAsString

open class DorvoRixException : RuntimeException {

  private var resourceId: Int? = null

  private var details: String? = null

  constructor() {
  }

  constructor(detailMessage: String?) : super(detailMessage) {
  }

  constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable) {
  }

  constructor(messageId: Int) {
    this.resourceId = messageId
  }

  constructor(messageId: Int, throwable: Throwable?) : super(throwable) {
    this.resourceId = messageId
  }

  /**
   * This is the only constructor that sets details; without them, getDetails returns
   * cause.stackTraceAsString.
   */
  constructor(messageId: Int, errorDetails: String?) : this(messageId) {
    this.details = errorDetails
  }

  fun getDetails(): String? {
    return details ?: cause.stackTraceAsString
  }

  fun getErrorMessage(context: Context): String? {
    return (resourceId?.let(context.resources::getString) ?: super.message)
  }

  open fun isForceLogOut(): Boolean = false
}
