/*
 * Pairs an activity with a RepeatTransferPermissionConfig built from that same activity, leaving
 * all request handling to PermissionRequestLifecycleObserver.
 */
package org.dorvorix.advancedpermissions.lifecycle

import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver

class RepeatTransferPermissionRequestLifecycleObserver(
  activity: ComponentActivity
) : PermissionRequestLifecycleObserver(activity, RepeatTransferPermissionConfig(activity))
