package org.dorvorix.event.log.sdk.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.event.Event

/**
 * The events logged while the app runs, oldest first.
 */
interface EventsCache {
    fun save(event: Event<*>)

    fun get(): Result<List<Event<*>>>
}
