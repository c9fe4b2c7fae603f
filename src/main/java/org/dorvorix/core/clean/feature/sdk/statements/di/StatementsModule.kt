/*
 * Koin module of the statements feature. The use cases are factories, so each injection gets a new
 * one, while the repository, network service, cache service and memory cache are singletons shared
 * by all of them. The cache service is tied to its MemoryCache through the MonthCacheEntity type
 * qualifier.
 */
package org.dorvorix.core.clean.feature.sdk.statements.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsApi
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsCache
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsNetworkService
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsRepository
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthCacheEntity
import org.dorvorix.core.clean.feature.sdk.statements.data.service.StatementsMemoryCacheService
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.ClearAllSelectedStatementMonths
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.ClearStatementsCache
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.ObserveAvailableMonthsForStatements
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.SelectStatementMonth
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.SendStatementsRequest
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

val statementsModule: Module = module {
    factory { ObserveAvailableMonthsForStatements(get()) }
    factory { SelectStatementMonth(get()) }
    factory { ClearAllSelectedStatementMonths(get()) }
    factory { ClearStatementsCache(get()) }
    // SendStatementsRequest takes two dependencies, both resolved by type.
    factory { SendStatementsRequest(get(), get()) }

    // Single, so every use case above gets the same repository instance.
    single { StatementsRepository.NetworkAndCache(get(), get()) } bind StatementsRepository::class
    // Bound as StatementsApi, so a get() for the API interface yields this wrapper.
    single { StatementsNetworkService(getRetrofit()) } bind StatementsApi::class
    // One cache for every consumer, qualified by its entity like the accounts caches.
    single { StatementsMemoryCacheService(get(TypeQualifier(MonthCacheEntity::class))) } bind StatementsCache::class
    // The qualifier must match the one in the cache service's get(), or Koin finds no MemoryCache
    // for it. Declaring this after its user is fine because Koin resolves definitions when the
    // singleton is first created.
    single<MemoryCache<String, MonthCacheEntity>>(TypeQualifier(MonthCacheEntity::class)) { MemoryCache<String, MonthCacheEntity>() }
}
