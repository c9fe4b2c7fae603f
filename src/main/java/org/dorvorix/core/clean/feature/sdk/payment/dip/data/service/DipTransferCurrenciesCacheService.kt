/*
 * Stores and reads the DIP transfer currency list in a SharedPreferencesCache under one fixed key.
 * Each method passes the caller's hash straight through, so the cache compares it with the hash
 * stored on save to decide whether the entry is relevant.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.service

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.api.DipTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyListCacheEntity

class DipTransferCurrenciesCacheService(private val currenciesCache: SharedPreferencesCache<CurrencyListCacheEntity>):
	DipTransferCurrenciesCache {
		
	override fun isRelevant(hash: String): Boolean {
		return currenciesCache.isRelevant(KEY, hash)
	}
	
	override fun get(hash: String): Result<CurrencyListCacheEntity> {
		return currenciesCache.get(KEY, CurrencyListCacheEntity::class.java, hash)
	}
	
	override fun save(currencies: CurrencyListCacheEntity, hash: String) {
		currenciesCache.save(KEY, currencies, hash)
	}
	
	companion object {
		/**
		 * All three methods use this key, so they all address the same single cached entry.
		 */
		private const val KEY = "key_currencies_transfer_dip"
	}
}
