/*
 * Registers the account feature with Koin. Each interactor is a factory, built anew on every
 * injection. The repository, its network and cache services, and the underlying caches and storage
 * are singles shared for as long as the Koin context lives. Definitions resolve lazily when first
 * requested, so their order inside the block does not matter. State held in the single memory
 * caches and preferences storage is therefore shared by every interactor instance. Generic caches
 * are told apart by type qualifiers, and a string qualifier links the storage single to the
 * service that consumes it.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsApi
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsSharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.account.data.api.OtherAccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountCurrenciesCacheService
import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountsMemoryCacheService
import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountsNetworkService
import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountsSharedPreferencesStorageService
import org.dorvorix.core.clean.feature.sdk.account.data.service.OtherAccountsMemoryCacheService
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ClearAccountsCache
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CreateNewAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.FindDefaultAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountAvailableCurrencies
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsForTransfer
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsWithCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetCard
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccountInMainCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetLastAddedOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetLastViewedAccountId
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOpeningAccountFee
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOtherAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetQuickPayDefaultDestination
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.HasAccountInCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.InvalidateAccountCache
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.InvalidateAccountsCache
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.IsLinkCardAvailable
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveSelectedAccountPosition
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.RenameAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.RenameOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SelectAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SetAccountAsDefault
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.UpdateAccountSharing
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.UpdateSelectedAccount
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity
import org.dorvorix.base.extension.koin.getRetrofit
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Definitions are only recorded here. Nothing is built until the module is loaded and a type is
 * requested, and a missing binding fails at that get() call rather than at load time.
 */
val accountModule = module {
    // --------------------------- Interactors ---------------------------
    factory { GetAccounts(get()) }
    factory { ObserveAccounts(get()) }
    factory { ObserveAccount(get()) }
    factory { GetAccount(get()) }
    factory { GetOtherAccounts(get()) }
    // Built with no injected dependencies, unlike every other interactor in this block.
    factory { FindDefaultAccount() }
    // Takes two dependencies, each resolved by its parameter type when this factory runs.
    factory { GetDefaultAccount(get(), get()) }
    factory { GetOpeningAccountFee(get()) }
    factory { GetAccountAvailableCurrencies(get()) }
    factory { CreateNewAccount(get()) }
    factory { ClearAccountsCache(get()) }
    factory { IsLinkCardAvailable(get()) }
    factory { HasAccountInCurrency(get()) }
    factory { GetMainAccount(get()) }
    factory { GetAccountsWithCurrency(get()) }
    factory { GetDefaultAccountInMainCurrency(get(), get()) }
    factory { GetAccountsForTransfer(get()) }
    factory { CloseOtherAccount(get()) }
    factory { GetLastAddedOtherAccount(get()) }
    factory { RenameAccount(get()) }
    factory { RenameOtherAccount(get()) }
    factory { CloseAccount(get()) }
    factory { SetAccountAsDefault(get()) }
    factory { UpdateAccountSharing(get()) }
    // androidApplication() needs Koin started with an Android context, or resolution throws. This
    // is the only interactor here that receives the Application directly.
    factory { GetLastViewedAccountId(androidApplication(), get()) }
    factory { GetSelectedAccount(get(), get()) }
    factory { UpdateSelectedAccount(get(), get()) }
    factory { SelectAccount(get()) }
    factory { ObserveSelectedAccount(get(), get()) }
    factory { ObserveSelectedAccountPosition(get(), get()) }
    factory { GetQuickPayDefaultDestination(get(), get()) }
    factory { GetCard(get()) }
    factory { InvalidateAccountsCache(get()) }
    // Factory scope means any state an interactor keeps lives only as long as that one injected
    // instance. Cached data persists only through the single-scoped services below.
    factory { InvalidateAccountCache(get()) }
    // --------------------------- Repository ---------------------------
    single { AccountsRepository.NetworkAndMemoryCacheAndStorage(get(), get(), get(), get(), get()) } bind AccountsRepository::class
    // Builds the network service from the Retrofit returned by the base getRetrofit extension. The
    // bind also exposes this single under AccountsApi, so a request for that interface gets this
    // same object.
    single { AccountsNetworkService(getRetrofit()) } bind AccountsApi::class
    // The AccountCacheEntity TypeQualifier selects the matching MemoryCache single below. Without
    // it Koin could not tell the two MemoryCache definitions apart, because generic arguments are
    // erased at runtime.
    single { AccountsMemoryCacheService(get(TypeQualifier(AccountCacheEntity::class))) } bind AccountsMemoryCache::class
    // Uses the OtherAccountCacheEntity qualifier, so this service gets its own MemoryCache
    // instance, separate from the one used for accounts.
    single { OtherAccountsMemoryCacheService(get(TypeQualifier(OtherAccountCacheEntity::class))) } bind OtherAccountsMemoryCache::class
    // Qualified by CurrencyListCacheEntity to reach the SharedPreferencesCache single declared
    // below.
    single { AccountCurrenciesCacheService(get(TypeQualifier(CurrencyListCacheEntity::class))) } bind AccountCurrenciesCache::class
    // named("accounts") must match the qualifier on the SharedPreferencesStorage single below.
    // Renaming one without the other leaves this get() unresolved.
    single { AccountsSharedPreferencesStorageService(get(named("accounts"))) } bind AccountsSharedPreferencesStorage::class
    // The qualifier must equal the one used at the consuming service. Both sides use
    // AccountCacheEntity::class, so changing the entity type means changing both.
    single<MemoryCache<Long, AccountCacheEntity>>(TypeQualifier(AccountCacheEntity::class)) { MemoryCache<Long, AccountCacheEntity>() }
    // Defined as its own single, so closing or renaming other accounts never touches entries in
    // the account cache.
    single<MemoryCache<Long, OtherAccountCacheEntity>>(TypeQualifier(OtherAccountCacheEntity::class)) { MemoryCache<Long, OtherAccountCacheEntity>() }
    // Unlike the memory caches, this cache takes a dependency resolved by type alone, with no
    // qualifier.
    single<SharedPreferencesCache<CurrencyListCacheEntity>>(TypeQualifier(CurrencyListCacheEntity::class)) { SharedPreferencesCache<CurrencyListCacheEntity>(get()) }
    // "accounts" appears twice: once as the Koin qualifier and once as the storage constructor
    // argument. They are separate values, and only the qualifier is tied to the service above.
    single(named("accounts")) { SharedPreferencesStorage(androidApplication(), "accounts") }
}
