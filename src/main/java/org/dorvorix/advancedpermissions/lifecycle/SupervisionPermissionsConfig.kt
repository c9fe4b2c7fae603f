/*
 * Function object that fills a PermissionRequest.Builder with READ_CONTACTS and the supervision
 * request and supervision-denied rationale strings, resolved through the given activity.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

internal class SupervisionPermissionsConfig(
  private val activity: ComponentActivity,
) : (PermissionRequest.Builder) -> Unit {

  /**
   * The permission is the same as in the other READ_CONTACTS configs; only the supervision string
   * resources tell this one apart.
   */
  override fun invoke(builder: PermissionRequest.Builder) {
    builder.setPermission(Manifest.permission.READ_CONTACTS)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_supervision)
    )
    builder.setRationaleMessage(
      message = RationaleMessage(activity, R.string.android_permission_supervision_denied)
    )
  }
}
