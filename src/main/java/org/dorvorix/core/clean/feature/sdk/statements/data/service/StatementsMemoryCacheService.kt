package org.dorvorix.core.clean.feature.sdk.statements.data.service

import kotlinx.coroutines.flow.Flow
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsCache
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthCacheEntity

/**
 * Months are keyed by MonthCacheEntity.key, so saving one month replaces the stored one in place.
 */
internal class StatementsMemoryCacheService(
    private val cache: MemoryCache<String, MonthCacheEntity>
) : StatementsCache {

    /**
     * Only a save of the whole list makes it relevant; clear makes it stale again.
     */
    private var relevant = false

    override fun observeMonths(): Flow<Result<List<MonthCacheEntity>>> = cache.valuesFlow

    override fun getMonths(): Result<List<MonthCacheEntity>> = cache.values

    override fun saveMonths(months: List<MonthCacheEntity>) {
        cache.save(months) { it.key }
        relevant = true
    }

    override fun saveMonth(month: MonthCacheEntity) {
        cache.save(month.key, month)
    }

    override fun isRelevant(): Boolean = relevant

    override fun clear() {
        cache.clear()
        relevant = false
    }
}
