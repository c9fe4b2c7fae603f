/*
 * Stores the last viewed account id as a long in SharedPreferencesStorage and mirrors it in a
 * LiveData. Reads go straight to storage. A save updates observers only when the write succeeds,
 * so the LiveData carries only ids that were stored.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsSharedPreferencesStorage

internal class AccountsSharedPreferencesStorageService(
    private val storage: SharedPreferencesStorage
) : AccountsSharedPreferencesStorage {

    /**
     * Starts with the stored id, if any, and gets every id saved through this service.
     */
    private val lastViewedAccountId: MutableLiveData<Long> by lazy {
        // Built on first use, so storage is read here once, on the first observe or save.
        // postValue hands the value to the main thread, and a failed read leaves the LiveData with
        // no value.
        MutableLiveData<Long>().also { liveData ->
            getLastViewedAccount().takeIf { it.isSuccessful }?.let { liveData.postValue(it.value) }
        }
    }

    override fun getLastViewedAccount(): Result<Long> = storage.getLong(KEY_LAST_VIEWED_ACCOUNT)

    override fun saveLastViewedAccount(accountId: Long): Result<Unit> =
        storage.saveLong(KEY_LAST_VIEWED_ACCOUNT, accountId).also {
            if (it.isSuccessful) lastViewedAccountId.postValue(accountId)
        }

    override fun observeLastViewedAccountId(): LiveData<Long> = lastViewedAccountId

    private companion object {
        const val KEY_LAST_VIEWED_ACCOUNT = "lastViewedAccountId"
    }
}
