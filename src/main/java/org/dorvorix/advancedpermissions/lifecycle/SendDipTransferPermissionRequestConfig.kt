/*
 * Function object that fills a PermissionRequest.Builder with READ_CONTACTS, the payee request
 * text and the payee-denied rationale, all resolved through the given activity.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class SendDipTransferPermissionRequestConfig(
  private val activity: ComponentActivity
) : (PermissionRequest.Builder) -> Unit {

  /**
   * The permission and request text match RepeatTransferPermissionConfig, but this config supplies
   * a real rationale resource where that one passes -1.
   */
  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.READ_CONTACTS)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_payee)
    )
    builder.setRationaleMessage(
      message = RationaleMessage(activity, R.string.android_permission_payee_denied)
    )
  }
}
