/*
 * Wires the events log with Koin: one in-memory events cache, and one repository over it.
 */
package org.dorvorix.event.log.sdk.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.event.log.sdk.data.EventsCache
import org.dorvorix.event.log.sdk.data.EventsCacheService
import org.dorvorix.event.log.sdk.data.EventsLogRepository
import org.dorvorix.event.log.sdk.domain.interactor.GetLog
import org.dorvorix.event.log.sdk.domain.interactor.Log
import org.koin.dsl.bind
import org.koin.dsl.module

val eventsLogModule = module {
    /** Data **/
    single { EventsCacheService(MemoryCache()) } bind EventsCache::class
    single { EventsLogRepository.Cache(get()) } bind EventsLogRepository::class

    /** Domain **/
    factory { GetLog(get()) }
    factory { Log(get()) }
}
