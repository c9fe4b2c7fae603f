package org.dorvorix.core.clean.feature.sdk.biometric.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage

/**
 * The biometric login option; it reads as enabled until it is switched off.
 */
class OptionsStorageService(
    private val storage: SharedPreferencesStorage
) {

    fun getBiometricOption(): Result<Boolean> =
        storage.getBoolean(KEY_BIOMETRIC_ENABLED, true)

    fun setBiometricOption(enabled: Boolean): Result<Unit> =
        storage.saveBoolean(KEY_BIOMETRIC_ENABLED, enabled)

    companion object {
        private const val KEY_BIOMETRIC_ENABLED = "isBiometricEnabled"
    }
}
