/*
 * Sealed failure type for permission requests; UnregisteredLauncher carries the caught throwable
 * and the caller's onHandledAction callback.
 */
package org.dorvorix.advancedpermissions.failure

import org.dorvorix.base.domain.failure.Failure

sealed class PermissionRequestFailure : Failure.FeatureFailure<Unit>(Unit) {

  class UnregisteredLauncher(
    val reason: Throwable,
    val onHandledAction: () -> Unit
  ) : PermissionRequestFailure()
}
