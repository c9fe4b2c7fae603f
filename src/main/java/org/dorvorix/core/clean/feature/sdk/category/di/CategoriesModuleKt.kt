/*
 * Wires the category feature into Koin: the two interactors are built fresh per request, while the
 * repository, network service, cache service and preferences store are singletons. The repository
 * joins the Retrofit-backed API with the cache, and the cache service reaches storage only through
 * the qualified preferences binding. Retrofit and an Android context must already be registered in
 * Koin.
 */
package org.dorvorix.core.clean.feature.sdk.category.di

import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.category.data.CategoriesApi
import org.dorvorix.core.clean.feature.sdk.category.data.CategoriesCache
import org.dorvorix.core.clean.feature.sdk.category.data.CategoriesCacheService
import org.dorvorix.core.clean.feature.sdk.category.data.CategoriesNetworkService
import org.dorvorix.core.clean.feature.sdk.category.data.CategoriesRepository
import org.dorvorix.core.clean.feature.sdk.category.data.entity.CategoryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.GetCategories
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.SetTransactionCategory
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

val categoriesModule = module {

    factory { GetCategories(get()) }
    factory { SetTransactionCategory(get()) }

    // Bound to the CategoriesRepository type, so a get() for that type returns this one
    // NetworkAndCache instance.
    single { CategoriesRepository.NetworkAndCache(get<CategoriesApi>(), get<CategoriesCache>()) } bind CategoriesRepository::class

    single { CategoriesNetworkService(get<Retrofit>()) } bind CategoriesApi::class
    // The cache instance is registered under a type qualifier for its entity
    single { CategoriesCacheService(get(TypeQualifier(CategoryListCacheEntity::class))) } bind CategoriesCache::class

    // This qualifier must match the one the cache service asks for; an unqualified get() would not
    // find this definition.
    single(TypeQualifier(CategoryListCacheEntity::class)) { SharedPreferencesCache<CategoryListCacheEntity>(androidContext()) }
}
