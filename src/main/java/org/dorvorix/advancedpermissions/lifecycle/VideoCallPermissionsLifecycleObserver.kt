/*
 * Lets the video-call permission request be observed from either an activity or a fragment, each
 * with its own config, and keeps REQUIRED_PERMISSIONS on the companion so callers can read the
 * list without an instance.
 */
package org.dorvorix.advancedpermissions.lifecycle

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver

class VideoCallPermissionsLifecycleObserver : PermissionRequestLifecycleObserver {

  constructor(activity: ComponentActivity) : super(activity, VideoCallPermissionsConfig(activity))

  constructor(fragment: Fragment) : super(fragment, VideoCallPermissionsFragmentConfig(fragment))

  companion object {
    /**
     * A video call needs both the camera and the microphone.
     */
    val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
  }
}
