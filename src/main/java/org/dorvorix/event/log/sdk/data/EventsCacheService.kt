package org.dorvorix.event.log.sdk.data

import java.util.concurrent.atomic.AtomicLong
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.event.Event

/**
 * Keeps the events in memory under increasing keys, so they come back in the order they were saved.
 */
class EventsCacheService(
    private val cache: MemoryCache<Long, Event<*>>
) : EventsCache {

    private val nextKey = AtomicLong()

    override fun save(event: Event<*>) {
        synchronized(cache) {
            cache.save(nextKey.getAndIncrement(), event)
        }
    }

    override fun get(): Result<List<Event<*>>> = synchronized(cache) {
        cache.values
    }
}
