/*
 * Function object that fills a PermissionRequest.Builder with the READ_CONTACTS permission and
 * with the payer request and payer-denied rationale strings, both resolved through the given
 * activity.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class RequestDipTransferPermissionsConfig(
  private val activity: ComponentActivity
) : (PermissionRequest.Builder) -> Unit {

  /**
   * The READ_CONTACTS permission is the same one the payee and supervision configs set; only the
   * payer string resources set this one apart.
   */
  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.READ_CONTACTS)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_payer)
    )
    builder.setRationaleMessage(
      message = RationaleMessage(activity, R.string.android_permission_payer_denied)
    )
  }
}
