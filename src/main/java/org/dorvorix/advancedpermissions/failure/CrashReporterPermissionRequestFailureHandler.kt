package org.dorvorix.advancedpermissions.failure

import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.base.domain.report.CrashReporter

/**
 * Reports the failure to the crash reporter; onHandledAction is left to the other handlers.
 */
class CrashReporterPermissionRequestFailureHandler(
  private val crashReporter: CrashReporter
) : PermissionRequestFailureHandler {

  override fun handle(
    failure: Throwable,
    onHandledAction: () -> Unit
  ) {
    crashReporter.reportException(failure)
  }
}
