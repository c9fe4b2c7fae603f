/*
 * Keeps a log of events in an EventsCache and reads it back as Either results. Logging writes
 * straight to the cache and reports success. Reading checks the cache result's success flag first,
 * then returns the events or a failure built from the cached exception.
 */
package org.dorvorix.event.log.sdk.data

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

interface EventsLogRepository {
    fun log(event: Event<*>): Either<Failure<*>, UseCase.None>

    fun get(): Either<Failure<*>, List<Event<*>>>

    class Cache(private val eventsCache: EventsCache) : Repository(), EventsLogRepository {
        override fun log(event: Event<*>): Either<Failure<*>, UseCase.None> {
            // The save call returns nothing that is checked, so log always reports UseCase.None.
            eventsCache.save(event)
            return success(UseCase.None)
        }

        override fun get(): Either<Failure<*>, List<Event<*>>> {
            val result = eventsCache.get()
            return if (result.isSuccessful) {
                // The value is only read once isSuccessful is true, then cast to a list of events.
                success(result.value as List<Event<*>>)
            } else {
                // Turns the exception held by the failed result into a Failure through the shared
                // cacheFailureFactory.
                failure(cacheFailureFactory.produce(result.exception!!))
            }
        }
    }
}
