/*
 * Registers the DIP transfer feature with Koin. The API client, a currency cache kept in
 * SharedPreferences and a repository that combines the two are singletons, so every consumer
 * shares one cache. Each interactor is a factory: every injection builds a fresh instance. Each
 * interactor is wired to the shared repository. Koin resolves each get() lazily when a definition
 * is first requested, so the order of definitions does not matter.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.di

import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.base.extension.getClientConfig
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.api.DipTransferApi
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.api.DipTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.service.DipTransferCurrenciesCacheService
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.CalculateDipTransfer
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.ExecuteDipTransfer
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDefaultDipTransferAccount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDefaultDipTransferCurrency
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDipTransferCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDipTransferSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetPayees
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.ObservePayees
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.RequestDipTransfer
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.SearchPayees
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.SendDipTransfer
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val dipTransferSdkModule = module {

    single<DipTransferApi> {
        getRetrofit().create(DipTransferApi::class.java)
    } bind DipTransferApi::class

    // Bound also under DipTransferCurrenciesCache, so asking for either type returns this same
    // instance and its cached currencies.
    single<DipTransferCurrenciesCacheService> {
        DipTransferCurrenciesCacheService(currenciesCache = SharedPreferencesCache(androidContext()))
    } bind DipTransferCurrenciesCache::class

    // The bind makes any request for DipTransferRepository return this NetworkAndCache singleton,
    // which is what every interactor below receives.
    single<DipTransferRepository.NetworkAndCache> {
        DipTransferRepository.NetworkAndCache(
            dipTransferApi = get(),
            currencyCache = get(),
        )
    } bind DipTransferRepository::class

    // A factory rather than a single, so interactors hold no state across screens or calls.
    factory {
        // Client config is supplied through a lambda, so the interactor reads it when it invokes
        // the lambda rather than receiving a fixed value.
        GetDipTransferCurrencies(dipTransferRepository = get()) {
            getClientConfig()
        }
    }

    factory {
        GetDefaultDipTransferCurrency(
            getCurrencies = get(),
            getSelectedAccount = get(),
            getMainAccount = get(),
        )
    }

    factory {
        GetDipTransferSourceAccounts(dipTransferRepository = get())
    }

    factory {
        GetDefaultDipTransferAccount(getSelectedAccount = get())
    }

    factory {
        GetPayees(
            dipTransferRepository = get(),
            contactsRepository = get(),
        )
    }

    factory {
        ObservePayees(
            dipTransferRepository = get(),
            contactsRepository = get(),
        )
    }

    factory {
        SearchPayees(observePayees = get())
    }

    factory {
        CalculateDipTransfer(dipTransferRepository = get())
    }

    factory {
        SendDipTransfer(dipTransferRepository = get())
    }

    factory {
        RequestDipTransfer(dipTransferRepository = get())
    }

    // Besides the repository this interactor receives three invalidation dependencies for account,
    // account history and notification caches.
    factory {
        ExecuteDipTransfer(
            dipTransferRepository = get(),
            invalidateAccountCache = get(),
            invalidateAccountHistoryCache = get(),
            invalidateNotificationsCache = get(),
        )
    }
}
