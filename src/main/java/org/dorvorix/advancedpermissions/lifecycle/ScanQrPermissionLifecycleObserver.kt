/*
 * Gives the QR permission observer two entry points: an activity, whose config is built to show a
 * rationale message, or a fragment, which gets its own fragment config.
 */
package org.dorvorix.advancedpermissions.lifecycle

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver

class ScanQrPermissionLifecycleObserver : PermissionRequestLifecycleObserver {

  constructor(activity: ComponentActivity) :
    super(activity, ScanQrPermissionConfig(activity, showRationaleMessage = true))

  constructor(fragment: Fragment) : super(fragment, ScanQrPermissionFragmentConfig(fragment))
}
