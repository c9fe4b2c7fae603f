package org.dorvorix.core.clean.feature.sdk.statements.data

import kotlinx.coroutines.flow.Flow
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthCacheEntity

/**
 * The months available for statements, kept in memory with their selection, and one relevance
 * flag for the list.
 */
interface StatementsCache {

    fun observeMonths(): Flow<Result<List<MonthCacheEntity>>>

    fun getMonths(): Result<List<MonthCacheEntity>>

    fun saveMonths(months: List<MonthCacheEntity>)

    fun saveMonth(month: MonthCacheEntity)

    fun isRelevant(): Boolean

    fun clear()
}
