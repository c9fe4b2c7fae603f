/*
 * Persists the transfer reasons list as one SharedPreferencesCache entry with its hash: save
 * replaces both, get reads the list back as ReasonListCacheEntity, and isRelevant compares a hash
 * with the stored one.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.service

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferReasonsCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.ReasonListCacheEntity

class SharedPreferencesBankTransferReasonsCache(
    private val cache: SharedPreferencesCache<ReasonListCacheEntity>
) : BankTransferReasonsCache {

    override fun isRelevant(hash: String): Boolean {
        return cache.isRelevant(key = KEY, hash = hash)
    }

    override fun get(): Result<ReasonListCacheEntity> {
        return cache.get(KEY, ReasonListCacheEntity::class.java)
    }

    override fun save(types: ReasonListCacheEntity, hash: String) {
        cache.save(key = KEY, entity = types, hash = hash)
    }

    companion object {
        /**
         * Differs from the currency and type keys, so the three lists are stored separately.
         */
        private const val KEY = "key_reasons_transfer_bank"
    }
}
