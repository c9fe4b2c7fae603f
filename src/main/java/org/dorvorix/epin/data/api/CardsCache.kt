package org.dorvorix.epin.data.api

import kotlinx.coroutines.flow.Flow
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.epin.data.entity.CardCacheEntity

/**
 * The cards without an ePIN, kept in memory. isRelevant is true from a save until clear.
 */
interface CardsCache {

    val isRelevant: Boolean

    val all: Result<List<CardCacheEntity>>

    fun observe(): Flow<Result<List<CardCacheEntity>>>

    fun save(cards: List<CardCacheEntity>)

    fun delete(cardId: Long)

    fun clear()
}
