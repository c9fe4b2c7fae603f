/*
 * Function object that fills a PermissionRequest.Builder with the CAMERA permission and the QR
 * request text; a constructor flag picks the rationale resource.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class ScanQrPermissionConfig(
  private val activity: ComponentActivity,
  private val showRationaleMessage: Boolean
) : (PermissionRequest.Builder) -> Unit {

  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.CAMERA)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_qr)
    )
    // With showRationaleMessage true the rationale is android_permission_qr_denied; with false it
    // is -1, the same value RepeatTransferPermissionConfig passes.
    builder.setRationaleMessage(
      message = RationaleMessage(
        activity,
        if (showRationaleMessage)
          R.string.android_permission_qr_denied
        else
          -1 // no rationale message resource
      )
    )
  }
}
