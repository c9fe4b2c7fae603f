package org.dorvorix.core.clean.feature.sdk.login.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage

/**
 * Keeps the phone of the last successful login; reading before the first save fails with
 * DataNotFoundException.
 */
class LoginStorageService(
    private val storage: SharedPreferencesStorage
) {

    fun getLastLogin(): Result<String> =
        storage.getString(KEY_LAST_LOGIN)

    fun setLastLogin(login: String): Result<Unit> =
        storage.saveString(KEY_LAST_LOGIN, login)

    companion object {
        private const val KEY_LAST_LOGIN = "lastLogin"
    }
}
