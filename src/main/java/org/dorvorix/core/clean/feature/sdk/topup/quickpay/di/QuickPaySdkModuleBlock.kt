package org.dorvorix.core.clean.feature.sdk.topup.quickpay.di

import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayApi
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayRepository
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayStorage
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayStorageService
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.CalculateTopupFee
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.GetPaymentTypes
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.GetPlnAccounts
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.TopupQuickPay
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin's module builder accepts a function of Module, so this object can be passed as the
 * declaration block when the module is built at the bottom.
 */
private object QuickPaySdkModuleBlock : (Module) -> Unit {

    override fun invoke(module: Module): Unit = module.run {
        // Each factory builds a new interactor on every injection, while the repository it
        // receives is the shared single defined below.
        factory { GetPaymentTypes(repository = get()) }
        factory { CalculateTopupFee(repository = get()) }
        factory { TopupQuickPay(repository = get()) }
        factory {
            GetPlnAccounts(
                quickPayRepository = get(),
                getAccounts = get(),
                analytics = get()
            )
        }
        // The three unnamed get() calls are resolved by parameter type at creation time.
        single { QuickPayRepository.NetworkAndCache(quickPayApi = get(), get(), get(), get()) }.bind(QuickPayRepository::class)
        // The qualifier must match the name on the SharedPreferences single below; otherwise Koin
        // cannot resolve this storage.
        single { QuickPayStorageService(storage = get(qualifier = named("quickPayStorage"))) }.bind(QuickPayStorage::class)
        single { getRetrofit().create(QuickPayApi::class.java) }.bind(QuickPayApi::class)
        // Registered only under this qualifier, so an unqualified request for
        // SharedPreferencesStorage does not resolve to this instance.
        single(named("quickPayStorage")) { SharedPreferencesStorage(androidContext(), "quick_pay") }
    }
}

val quickPaySdkModule = module(moduleDeclaration = QuickPaySdkModuleBlock)
