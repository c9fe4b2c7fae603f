/*
 * Fragment-based counterpart of ScanQrPermissionConfig that fills a PermissionRequest.Builder with
 * CAMERA and the QR request text; it takes no flag, so the QR-denied rationale is always set.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.fragment.app.Fragment
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class ScanQrPermissionFragmentConfig(
  private val fragment: Fragment
) : (PermissionRequest.Builder) -> Unit {

  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.CAMERA)
    // Messages come from RequestMessage.RequestMessage and RationaleMessage.RationaleMessage,
    // which take the fragment where the activity configs pass an activity.
    builder.setRequestMessage(
      message = RequestMessage.RequestMessage(fragment, R.string.android_permission_qr)
    )
    builder.setRationaleMessage(
      message = RationaleMessage.RationaleMessage(fragment, R.string.android_permission_qr_denied)
    )
  }
}
