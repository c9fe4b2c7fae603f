/*
 * Registers the bank-transfer feature's objects in a Koin module so that callers can obtain them
 * by type. The network API, four caches and the repository are singletons. Each is created the
 * first time it is resolved and then shared, so every interactor sees the same cached data.
 * Interactors are factories, built afresh on each request, and they pull their collaborators from
 * the same graph with get(), which matches each constructor parameter by type. The module must be
 * loaded into a Koin application started with an Android context, because the cache definitions
 * call androidContext() when they are first built.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.base.extension.getClientConfig
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferApi
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferReasonsCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferTypesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.service.MemoryBankTransferCurrenciesCacheDecorator
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.service.SharedPreferencesBankTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.service.SharedPreferencesBankTransferReasonsCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.service.SharedPreferencesBankTransferTypesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.service.StorageBankTransferCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.CalculateBankTransfer
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.CanCalculate
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.DeletePayee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.ExecuteBankTransfer
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetBankTransferCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetBankTransferReasons
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetBankTransferTypes
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetDefaultBankTransferAccount
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetDefaultBankTransferCurrency
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetPayeeCountries
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetPayeeCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetPayees
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.IsReceiptRequired
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.SavePayee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.SaveReceiptRequired
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.VerifyEmailForReceipt
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val bankTransferSdkModule = module {
    // The API proxy comes from the instance returned by getRetrofit(), so its base URL and
    // converters are whatever that shared instance carries.
    single { getRetrofit().create(BankTransferApi::class.java) } bind BankTransferApi::class
    single {
        // Currency reads go through an in-memory layer that decorates the SharedPreferences-backed
        // cache. The MemoryCache is created inside this singleton, so its contents last as long as
        // the Koin container and are not shared with the other caches.
        MemoryBankTransferCurrenciesCacheDecorator(MemoryCache(), SharedPreferencesBankTransferCurrenciesCache(
            SharedPreferencesCache(androidContext())))
    } bind BankTransferCurrenciesCache::class
    single { SharedPreferencesBankTransferTypesCache(
        SharedPreferencesCache(androidContext())) } bind BankTransferTypesCache::class
    single { SharedPreferencesBankTransferReasonsCache(
        SharedPreferencesCache(androidContext())) } bind BankTransferReasonsCache::class
    // Unlike the three preference caches above, this one is backed by SharedPreferencesStorage
    // rather than SharedPreferencesCache.
    single { StorageBankTransferCache(SharedPreferencesStorage(androidContext())) } bind BankTransferCache::class
    // The five get() calls are resolved by the parameter types of NetworkAndCache, so any new
    // constructor parameter needs a matching definition in this module or resolution fails at
    // runtime.
    single { BankTransferRepository.NetworkAndCache(get(), get(), get(), get(), get()) } bind BankTransferRepository::class
    // getClientConfig() is wrapped in a lambda, so the config is read when the interactor invokes
    // the lambda rather than when this factory builds the interactor.
    factory { GetBankTransferCurrencies(get(), { getClientConfig() }) }
    factory { GetBankTransferReasons(get(), { getClientConfig() }) }
    factory { GetBankTransferTypes(get(), { getClientConfig() }) }
    factory { GetDefaultBankTransferCurrency(get(), get(), get()) }
    factory { GetDefaultBankTransferAccount(get()) }
    factory { SaveReceiptRequired(get()) }
    factory { IsReceiptRequired(get()) }
    factory { GetPayeeCountries(get(), get()) }
    factory { GetPayeeCurrencies(get()) }
    factory { GetPayees(get()) }
    factory { SavePayee(get()) }
    factory { DeletePayee(get()) }
    factory { GetSourceAccounts(get()) }
    factory { VerifyEmailForReceipt(get()) }
    factory { CanCalculate() }
    factory { CalculateBankTransfer(get()) }
    factory { ExecuteBankTransfer(get(), get(), get(), get()) }
}
