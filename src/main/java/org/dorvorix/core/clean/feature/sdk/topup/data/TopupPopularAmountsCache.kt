package org.dorvorix.core.clean.feature.sdk.topup.data

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result

/**
 * Popular top-up amounts kept in memory, keyed by currency id.
 */
interface TopupPopularAmountsCache {

    fun isRelevant(currencyId: Long): Boolean

    fun get(currencyId: Long): Result<List<Long>>

    fun save(amounts: Map<Long, List<Long>>)

    fun clear()

    /**
     * A currency is relevant once a saved answer holds it; save replaces all currencies at once.
     */
    class Memory(
        private val cache: MemoryCache<Long, List<Long>> = MemoryCache()
    ) : TopupPopularAmountsCache {

        override fun isRelevant(currencyId: Long): Boolean = cache[currencyId].isSuccessful

        override fun get(currencyId: Long): Result<List<Long>> = cache[currencyId]

        override fun save(amounts: Map<Long, List<Long>>) = cache.save(amounts)

        override fun clear() = cache.clear()
    }
}
