package org.dorvorix.core.clean.feature.sdk.account.data.api

import androidx.lifecycle.LiveData
import org.dorvorix.base.data.datasource.Result

/**
 * Keeps the id of the account last viewed on the home screen.
 */
interface AccountsSharedPreferencesStorage {

    fun getLastViewedAccount(): Result<Long>

    fun saveLastViewedAccount(accountId: Long): Result<Unit>

    fun observeLastViewedAccountId(): LiveData<Long>
}
