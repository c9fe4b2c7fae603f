/*
 * Function object that fills a PermissionRequest.Builder with the CAMERA permission, plus the scan
 * request and scan-denied rationale strings resolved through the given activity.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class ScanDocumentsPermissionConfig(
  private val activity: ComponentActivity
) : (PermissionRequest.Builder) -> Unit {

  /**
   * The QR, fragment QR and selfie configs set the same CAMERA permission; only the string
   * resources differ between them.
   */
  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.CAMERA)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_scan)
    )
    builder.setRationaleMessage(
      message = RationaleMessage(activity, R.string.android_permission_scan_denied)
    )
  }
}
