package org.dorvorix.instanceid.sdk.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage

/**
 * Keeps the UUID in its own preferences file; reading before the first save fails with
 * DataNotFoundException.
 */
class AppInstanceUuidStorageService(
    private val sharedPreferences: SharedPreferencesStorage
) : AppInstanceUuidStorage {

    override fun getAppInstanceUuid(): Result<String> =
        sharedPreferences.getString(KEY)

    override fun saveAppInstanceUuid(instanceId: String): Result<Unit> =
        sharedPreferences.saveString(KEY, instanceId)

    companion object {
        private const val KEY = "appInstanceUuid"
    }
}
