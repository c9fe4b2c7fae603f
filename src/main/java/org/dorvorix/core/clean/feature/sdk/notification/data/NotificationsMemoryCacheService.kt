package org.dorvorix.core.clean.feature.sdk.notification.data

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationCacheEntity

/**
 * Keys the notifications by their position in the list, so the order is kept. The list is relevant
 * from its save until it is marked irrelevant or cleared.
 */
class NotificationsMemoryCacheService(
    private val cache: MemoryCache<Int, NotificationCacheEntity>
) : NotificationsMemoryCache {

    @Volatile
    override var isRelevant: Boolean = false
        private set

    override fun get(): Result<List<NotificationCacheEntity>> = cache.values

    override fun save(notifications: List<NotificationCacheEntity>) {
        cache.save(notifications.withIndex().associate { it.index to it.value })
        isRelevant = true
    }

    override fun markAsIrrelevant() {
        isRelevant = false
    }

    override fun clear() {
        cache.clear()
        isRelevant = false
    }
}
