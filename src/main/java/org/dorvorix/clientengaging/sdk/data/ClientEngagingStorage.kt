/*
 * Reads and writes one long under a single key, both returning a Result instead of throwing.
 */
package org.dorvorix.clientengaging.sdk.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage

/**
 * The date of the last engaging, in epoch milliseconds.
 */
class ClientEngagingStorage(
    private val storage: SharedPreferencesStorage
) {

    fun saveEngagingDate(time: Long): Result<Unit> =
        storage.saveLong(KEY_ENGAGING_DATE, time)

    fun getLastEngagingDate(): Result<Long> =
        storage.getLong(KEY_ENGAGING_DATE)

    companion object {
        // Renaming this key loses any date saved under the old one.
        private const val KEY_ENGAGING_DATE = "lastEngagingDate"
    }
}
