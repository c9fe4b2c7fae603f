/*
 * Backs CardsCache with a MemoryCache keyed by card id and tracks whether the cache has been
 * filled. save sets isRelevant and clear resets it. delete removes one card and leaves the flag as
 * it is, so a cache emptied card by card still counts as relevant. all and observe both read the
 * same cache.
 */
package org.dorvorix.epin.data.service

import kotlinx.coroutines.flow.Flow
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.epin.data.api.CardsCache
import org.dorvorix.epin.data.entity.CardCacheEntity

internal class CardsCacheService(
    private val cache: MemoryCache<Long, CardCacheEntity>
) : CardsCache {

    override var isRelevant: Boolean = false
        private set

    override val all: Result<List<CardCacheEntity>>
        get() = cache.values

    override fun observe(): Flow<Result<List<CardCacheEntity>>> = cache.valuesFlow

    // Replaces all content, keyed by card id.
    override fun save(cards: List<CardCacheEntity>) {
        cache.save(cards) { it.id }
        isRelevant = true
    }

    override fun delete(cardId: Long) {
        cache.remove(cardId)
    }

    override fun clear() {
        cache.clear()
        isRelevant = false
    }
}
