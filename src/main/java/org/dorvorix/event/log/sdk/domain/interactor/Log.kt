/*
 * Use case that records one event: run passes the event to the events log repository's log and
 * returns that result unchanged.
 */
package org.dorvorix.event.log.sdk.domain.interactor

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.event.log.sdk.data.EventsLogRepository

class Log(
    private val eventsLogRepository: EventsLogRepository
) : UseCase<UseCase.None, Event<*>>() {

    override suspend fun run(params: Event<*>): Either<Failure<*>, None> =
        eventsLogRepository.log(params)
}
