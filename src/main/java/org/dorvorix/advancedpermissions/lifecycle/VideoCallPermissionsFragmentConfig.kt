/*
 * Fragment-based counterpart of VideoCallPermissionsConfig that fills a PermissionRequest.Builder
 * with the same permission list and the video request and video-denied rationale strings.
 */
package org.dorvorix.advancedpermissions.lifecycle

import androidx.fragment.app.Fragment
import org.dorvorix.advancedpermissions.PermissionRequest
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.core.R

/**
 * This lambda is responsible of (Fragment)
 * configuring the permission request for a video call.
 */
internal class VideoCallPermissionsFragmentConfig(
  private val fragment: Fragment
) : (PermissionRequest.Builder) -> Unit {

  override fun invoke(builder: PermissionRequest.Builder) {
    // It reads the same REQUIRED_PERMISSIONS constant as the activity version, so both request
    // identical permissions; the messages come from the fragment-taking factories.
    builder.setPermissions(VideoCallPermissionsLifecycleObserver.REQUIRED_PERMISSIONS)
    builder.setRequestMessage(
      message = RequestMessage.RequestMessage(fragment, R.string.android_permission_video)
    )
    builder.setRationaleMessage(
      message = RationaleMessage.RationaleMessage(fragment, R.string.android_permission_video_denied)
    )
  }
}
