package org.dorvorix.advancedpermissions.failure

import kotlin.jvm.internal.Ref
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler

/**
 * Passes each failure to every handler in order. They share one onHandledAction that runs at most
 * once, whichever handler calls it first.
 */
class MultiplePermissionRequestFailureHandler(
  private vararg val handlers: PermissionRequestFailureHandler
) : PermissionRequestFailureHandler {

  override fun handle(
    failure: Throwable,
    onHandledAction: () -> Unit
  ) {
    val action = Ref.ObjectRef<() -> Unit>().apply { element = onHandledAction }
    val singleHandleAction = SingleHandleAction(action)
    handlers.forEach { it.handle(failure, singleHandleAction) }
  }
}
