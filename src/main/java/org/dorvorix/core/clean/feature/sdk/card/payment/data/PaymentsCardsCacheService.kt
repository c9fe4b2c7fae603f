/*
 * PaymentCardsCache backed by a MemoryCache keyed by account id; every method forwards to it.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.AccountCardsCacheEntity

/**
 * Holds no state of its own, so the injected MemoryCache is the only store.
 */
internal class PaymentsCardsCacheService(
    private val memoryCache: MemoryCache<Long, AccountCardsCacheEntity>
) : PaymentCardsCache {

    /**
     * An account's cards count as relevant while they are held; clear drops them all.
     */
    override fun isRelevant(accountId: Long): Boolean = memoryCache[accountId].isSuccessful

    /**
     * A missed account comes back as the cache's unsuccessful Result rather than null.
     */
    override fun get(accountId: Long): Result<AccountCardsCacheEntity> = memoryCache[accountId]

    override fun save(accountId: Long, cards: AccountCardsCacheEntity) {
        memoryCache.save(accountId, cards)
    }

    override fun clear() {
        memoryCache.clear()
    }
}
