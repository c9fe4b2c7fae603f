/*
 * Pairs an activity with a SelfiePermissionConfig built from that same activity;
 * PermissionRequestLifecycleObserver does the rest.
 */
package org.dorvorix.advancedpermissions.lifecycle

import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver

class SelfiePermissionLifecycleObserver(
  activity: ComponentActivity
) : PermissionRequestLifecycleObserver(activity, SelfiePermissionConfig(activity))
