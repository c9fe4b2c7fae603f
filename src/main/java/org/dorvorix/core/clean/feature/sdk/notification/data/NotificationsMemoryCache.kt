package org.dorvorix.core.clean.feature.sdk.notification.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationCacheEntity

/**
 * The notification list kept in memory, in the order the server sent it.
 */
interface NotificationsMemoryCache {

    val isRelevant: Boolean

    fun get(): Result<List<NotificationCacheEntity>>

    fun save(notifications: List<NotificationCacheEntity>)

    fun markAsIrrelevant()

    fun clear()
}
