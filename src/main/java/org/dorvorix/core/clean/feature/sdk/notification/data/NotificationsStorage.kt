/*
 * Contract for storing whether the notification permission has already been requested.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data

import kotlin.Unit

import org.dorvorix.base.data.datasource.Result

interface NotificationsStorage {
  fun savePermissionRequested(): Result<Unit>
  fun isPermissionRequested(): Result<Boolean>
}
