package org.dorvorix.advancedpermissions.failure

import kotlin.jvm.internal.Ref

internal class SingleHandleAction(
  private val action: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
  /**
   * Cleared only after a normal return, so an action that throws stays set and runs again.
   */
  override fun invoke() {
    // Run the current action.
    action.element.invoke()
    // Then replace it with a no-op so it
    // runs only once.
    action.element = {}
  }
}
