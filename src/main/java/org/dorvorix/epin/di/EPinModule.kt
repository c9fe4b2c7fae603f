/*
 * Builds the Koin module for the EPin feature. It holds one shared repository built from a
 * Retrofit API and an in-memory card cache. Interactors are created fresh on each injection, and
 * each resolves the repository with get().
 */
package org.dorvorix.epin.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.epin.data.EPinRepository
import org.dorvorix.epin.data.api.CardsCache
import org.dorvorix.epin.data.api.EPinApi
import org.dorvorix.epin.data.service.CardsCacheService
import org.dorvorix.epin.domain.interactor.ClearEPinCardsCache
import org.dorvorix.epin.domain.interactor.GetCardsWithoutEPin
import org.dorvorix.epin.domain.interactor.ObserveCardsWithoutEPin
import org.dorvorix.epin.domain.interactor.SetEPin
import org.dorvorix.epin.domain.interactor.SetMultipleEPins
import org.dorvorix.epin.domain.interactor.UpdateCardsWithoutEPin
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val ePinModule: Module = module {

    // Single instance that is also bound to EPinRepository, so requests for that type receive this
    // same object.
    single<EPinRepository.NetworkAndCache> {
        EPinRepository.NetworkAndCache(
            ePinApi = get(),
            cardsCache = get(),
        )
    } bind EPinRepository::class

    single<EPinApi> {
        getRetrofit().create(EPinApi::class.java)
    } bind EPinApi::class

    // One MemoryCache lives inside the service for the module's lifetime and is exposed as
    // CardsCache.
    single { CardsCacheService(cache = MemoryCache()) } bind CardsCache::class

    // Each injection gets a new interactor, but all of them share the one repository singleton.
    factory { ObserveCardsWithoutEPin(ePinRepository = get()) }
    factory { GetCardsWithoutEPin(ePinRepository = get()) }
    factory { UpdateCardsWithoutEPin(ePinRepository = get()) }
    factory { SetEPin(ePinRepository = get()) }
    factory { SetMultipleEPins(ePinRepository = get()) }
    factory { ClearEPinCardsCache(ePinRepository = get()) }

}
