/*
 * Stores the permission-requested flag as a boolean in SharedPreferencesStorage under one fixed
 * key.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data

import kotlin.Unit

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage

class NotificationsStorageService(
    private val storage: SharedPreferencesStorage
) : NotificationsStorage {

  /**
   * This class only ever writes true and never clears the flag.
   */
  override fun savePermissionRequested(): Result<Unit> =
      storage.saveBoolean(KEY, true)

  /**
   * Returns false until savePermissionRequested has stored true.
   */
  override fun isPermissionRequested(): Result<Boolean> =
      storage.getBoolean(KEY, false)

  companion object {
    const val NAME = "notificationsStorage"
    private const val KEY = "isNotificationsPermissionRequested"
  }
}
