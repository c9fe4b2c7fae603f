package org.dorvorix.core.clean.feature.sdk.transaction.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.banner.data.BannerRepository
import org.dorvorix.core.clean.feature.sdk.storage.domain.interactor.PrepareInternalStorageFile
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountHistoryApi
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryMemoryCache
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryMemoryCacheService
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository.NetworkAndCache
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionCacheEntity
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ClearTransactionsCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetSelectedTransactionPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetTopVisibleHistoryItemPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetTransactionDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleEmptyActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.InvalidateAccountHistoryCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.InvalidateAccountsHistoryCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ObserveAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.SaveTopVisibleHistoryItemPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.SaveTransactionReceipt
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.UpdateAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionIds
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind

// Registers the Koin definitions of the transactions feature in the given module.
object TransactionsModuleLambda : Function1<Module, Unit> {
    /**
     * Registration only stores lambdas. Nothing is built here, so definitions can be added in any
     * order as long as all of them exist before the first lookup.
     */
    override fun invoke(module: Module): Unit = module.run {
        // Dependencies that are not registered in this function, such as PreparePan,
        // GetCardNetwork and AccountsRepository, must be resolvable elsewhere in the container.
        // Otherwise creation fails at lookup time, not at registration.
        // This is a Factory, so each lookup builds a new GetTransactionDetails with the parameters
        // given at that call: the details page passes (DetailsPresentation, TransactionIds).
        factory { params ->
            GetTransactionDetails(
                get(),
                params.get<TransactionIds>(1),
                get(),
                get()
            )
        }
        // The named qualifier is part of the lookup key. Callers must ask for HandleActionsType
        // with this exact name, since there is no unqualified definition for it here. The binding
        // lets the definition resolve as HandleActionsType, together with the qualifier.
        factory(named("handle_actions_type_transaction")) {
            HandleEmptyActionsType(
                HandleRepeatActionsType(
                    get<AccountsRepository>()
                )
            )
        } bind HandleActionsType::class
        factory { params ->
            SaveTopVisibleHistoryItemPosition(
                params.get<Long>(0),
                get(),
                get<GetAccountsHistory> { params }
            )
        }
        factory { params ->
            ObserveAccountsHistory(
                params.get<Long>(0),
                get(),
                get<BannerRepository>(),
                get<TilesRepository>()
            )
        }
        factory { params ->
            UpdateAccountsHistory(
                params.get<Long>(0),
                get(),
                get<BannerRepository>(),
                get<TilesRepository>(),
                get<AccountsRepository>()
            )
        }
        factory { params ->
            GetAccountsHistory(
                params.get<Long>(0),
                get(),
                get<BannerRepository>(),
                get<TilesRepository>(),
                get<AccountsRepository>()
            )
        }
        factory { params ->
            GetTopVisibleHistoryItemPosition(
                params.get<Long>(0),
                get(),
                get<GetAccountsHistory> { params }
            )
        }
        factory { params ->
            GetSelectedTransactionPosition(
                params.get<Long>(0),
                get(),
                get<GetAccountsHistory> { params }
            )
        }
        // ClearTransactionsCache takes no parameters, so it can be resolved without a parametersOf
        // call.
        factory { ClearTransactionsCache(get()) }
        factory { InvalidateAccountHistoryCache(get()) }
        factory { InvalidateAccountsHistoryCache(get()) }
        // SaveTransactionReceipt depends on PrepareInternalStorageFile, which must be resolvable
        // elsewhere in the container.
        factory { SaveTransactionReceipt(get<PrepareInternalStorageFile>(), get()) }
        // This is a Single, built on its first lookup, so the repository state lives as long as the
        // container. The interactor factories above are not Singles, but they all share this one
        // instance: the binding makes it the one every AccountsHistoryRepository lookup receives.
        single {
            NetworkAndCache(
                get<AccountHistoryApi>(),
                get<AccountsHistoryMemoryCache>(),
                get<AccountsMemoryCache>()
            )
        } bind AccountsHistoryRepository::class
        // getRetrofit() resolves the Retrofit instance from the scope. Because this is a Single,
        // the API proxy is created once, on first use.
        single { getRetrofit().create(AccountHistoryApi::class.java) }
        // This is a Single, so both caches it wraps are shared by every user of
        // AccountsHistoryMemoryCache; the binding exposes it as the type NetworkAndCache asks for.
        single {
            // Both caches are registered under the raw MemoryCache class, because generics are
            // erased at runtime. Only the TypeQualifier tells them apart, so these qualifiers must
            // match the ones on the cache registrations below.
            val cache = get<MemoryCache<Long, List<TransactionCacheEntity>>>(TypeQualifier(List::class))
            val cache1 = get<MemoryCache<Long, TransactionCacheEntity>>(TypeQualifier(TransactionCacheEntity::class))
            AccountsHistoryMemoryCacheService(cache, cache1)
        } bind AccountsHistoryMemoryCache::class
        single(TypeQualifier(List::class)) { MemoryCache<Long, List<TransactionCacheEntity>>() }
        // This is the second MemoryCache key. It must differ from the List qualifier, or the two
        // Singles collide on the same class and qualifier.
        single(TypeQualifier(TransactionCacheEntity::class)) { MemoryCache<Long, TransactionCacheEntity>() }
    }
}
