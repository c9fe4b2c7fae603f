/*
 * Pairs an activity with a ScanDocumentsPermissionConfig built from that same activity;
 * PermissionRequestLifecycleObserver does the rest.
 */
package org.dorvorix.advancedpermissions.lifecycle

import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver

class ScanDocumentsPermissionLifecycleObserver(
  activity: ComponentActivity
) : PermissionRequestLifecycleObserver(activity, ScanDocumentsPermissionConfig(activity))
