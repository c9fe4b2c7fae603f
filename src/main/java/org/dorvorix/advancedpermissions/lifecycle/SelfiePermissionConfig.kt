/*
 * Function object that fills a PermissionRequest.Builder with the CAMERA permission and the selfie
 * request and selfie-denied rationale strings, resolved through the given activity.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class SelfiePermissionConfig(
  private val activity: ComponentActivity
) : (PermissionRequest.Builder) -> Unit {

  /**
   * It reads nothing from the builder, so calling it again on the same builder sets the same three
   * values.
   */
  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.CAMERA)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_selfie)
    )
    builder.setRationaleMessage(
      message = RationaleMessage(activity, R.string.android_permission_selfie_denied)
    )
  }
}
