package org.dorvorix.advancedpermissions.failure

import android.app.Application
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.core.clean.feature.ui.application.ApplicationViewModel
import org.dorvorix.core.clean.feature.ui.application.getViewModel

/**
 * This class is responsible for handling the failure
 * thrown when a permission request is triggered inside
 * a lifecycle that can't associate handlers neither an
 * activity result launcher to it.
 */
class ApplicationPermissionRequestFailureHandler(
  private val application: Application
) : PermissionRequestFailureHandler {

  /**
   * The failure is wrapped and posted to the application-wide view model, not handled here;
   * onHandledAction travels with it so whoever consumes the failure can run it afterwards.
   */
  override fun handle(
    failure: Throwable,
    onHandledAction: () -> Unit
  ) {
    application.getViewModel<ApplicationViewModel>()
      .postFailure(
        PermissionRequestFailure.UnregisteredLauncher(
          reason = failure,
          onHandledAction = onHandledAction
        )
      )
  }
}
