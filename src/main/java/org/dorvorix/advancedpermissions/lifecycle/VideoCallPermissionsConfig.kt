/*
 * Function object that fills a PermissionRequest.Builder with a whole permission list rather than
 * a single permission, plus the video request and video-denied rationale strings resolved through
 * the activity.
 */
package org.dorvorix.advancedpermissions.lifecycle

import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

/**
 * This lambda is responsible of (ComponentActivity)
 * configuring the permission request for a video call.
 */
internal class VideoCallPermissionsConfig(
  private val activity: ComponentActivity
) : (PermissionRequest.Builder) -> Unit {

  override fun invoke(builder: PermissionRequest.Builder) {
    // The list is read from VideoCallPermissionsLifecycleObserver.REQUIRED_PERMISSIONS, which the
    // fragment config reads as well, so editing that constant changes both requests.
    builder.setPermissions(VideoCallPermissionsLifecycleObserver.REQUIRED_PERMISSIONS)
    builder.setRequestMessage(
      message = RequestMessage(activity, R.string.android_permission_video)
    )
    builder.setRationaleMessage(
      message = RationaleMessage(activity, R.string.android_permission_video_denied)
    )
  }
}
