/*
 * Same scheme as the reasons cache but for transfer types: one SharedPreferencesCache entry under
 * a fixed key holds the TypeListCacheEntity and the hash from the last save, which isRelevant
 * checks.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.service

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferTypesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.TypeListCacheEntity

class SharedPreferencesBankTransferTypesCache(
    private val cache: SharedPreferencesCache<TypeListCacheEntity>
) : BankTransferTypesCache {

    override fun isRelevant(hash: String): Boolean {
        return cache.isRelevant(key = KEY, hash = hash)
    }

    override fun get(): Result<TypeListCacheEntity> {
        return cache.get(KEY, TypeListCacheEntity::class.java)
    }

    override fun save(types: TypeListCacheEntity, hash: String) {
        cache.save(key = KEY, entity = types, hash = hash)
    }

    companion object {
        /**
         * Distinct from the other two list keys, so saving types never overwrites reasons or
         * currencies.
         */
        private const val KEY = "key_types_transfer_bank"
    }
}
