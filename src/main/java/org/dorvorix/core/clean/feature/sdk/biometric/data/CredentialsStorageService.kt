package org.dorvorix.core.clean.feature.sdk.biometric.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage

/**
 * The encrypted password of each phone, keyed by the phone.
 */
class CredentialsStorageService(
    private val storage: SharedPreferencesStorage
) {

    fun storeCredentials(phone: String, password: String): Result<Unit> =
        storage.saveString(phone, password)

    /**
     * Fails with DataNotFoundException when nothing is stored for the phone.
     */
    fun getUserSecret(phone: String): Result<String> =
        storage.getString(phone)

    fun deleteCredentials(phone: String): Result<Unit> =
        storage.removeEntry(phone)

    fun clearCredentials(): Result<Unit> =
        storage.clear()

    fun areCredentialsEmpty(): Result<Boolean> =
        storage.isEmpty()
}
