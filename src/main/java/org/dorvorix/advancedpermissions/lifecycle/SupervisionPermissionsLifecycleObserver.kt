/*
 * Pairs an activity with a SupervisionPermissionsConfig built from that same activity;
 * PermissionRequestLifecycleObserver does the rest.
 */
package org.dorvorix.advancedpermissions.lifecycle

import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver

class SupervisionPermissionsLifecycleObserver(
  activity: ComponentActivity
) : PermissionRequestLifecycleObserver(activity, SupervisionPermissionsConfig(activity))
