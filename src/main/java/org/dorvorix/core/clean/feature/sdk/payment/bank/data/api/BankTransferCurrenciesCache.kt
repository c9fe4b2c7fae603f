package org.dorvorix.core.clean.feature.sdk.payment.bank.data.api

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyListCacheEntity

/**
 * Interface for the cache with currencies that are used in bank transfer feature.
 */
internal interface BankTransferCurrenciesCache {

    /**
     * Compares the given hash against this cache's state before get is trusted.
     */
    fun isRelevant(hash: String): Boolean

    /**
     * The list and its hash are stored together. Nothing is returned, unlike the getters.
     */
    fun save(currencies: CurrencyListCacheEntity, hash: String)

    fun get(): Result<CurrencyListCacheEntity>

    /**
     * Finds a single currency by id, with the outcome wrapped in Result.
     */
    fun get(id: Long): Result<CurrencyCacheEntity>
}
