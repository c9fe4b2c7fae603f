package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage

/**
 * Keeps the flag in the "quick_pay" preferences. Before anything is stored the flag reads true.
 */
class QuickPayStorageService(
    private val storage: SharedPreferencesStorage
) : QuickPayStorage {

    override val hasClientPlnAccount: Result<Boolean>
        get() = storage.getBoolean(KEY_HAS_PLN_ACCOUNT, true)

    override fun saveHasClientPlnAccount(hasPlnAccount: Boolean): Result<Unit> =
        storage.saveBoolean(KEY_HAS_PLN_ACCOUNT, hasPlnAccount)

    companion object {
        private const val KEY_HAS_PLN_ACCOUNT = "has_client_pln_account"
    }
}
