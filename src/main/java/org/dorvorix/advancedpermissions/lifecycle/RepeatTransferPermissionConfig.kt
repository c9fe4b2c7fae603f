/*
 * Function object that fills a PermissionRequest.Builder with the READ_CONTACTS permission, the
 * payee request text resolved through the given activity, and -1 as the rationale resource.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class RepeatTransferPermissionConfig(
  private val activity: ComponentActivity
) : (PermissionRequest.Builder) -> Unit {

  /**
   * The permission and request text match SendDipTransferPermissionRequestConfig; only the
   * rationale resource differs between the two.
   */
  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.READ_CONTACTS)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_payee)
    )
    builder.setRationaleMessage(
      // -1: no rationale message resource.
      message = RationaleMessage(activity, -1)
    )
  }
}
