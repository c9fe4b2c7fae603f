package org.dorvorix.core.clean.feature.sdk.topup.di

import androidx.core.util.Supplier
import org.dorvorix.base.extension.koin.retrofit
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.topup.data.TopupApi
import org.dorvorix.core.clean.feature.sdk.topup.data.TopupPopularAmountsCache
import org.dorvorix.core.clean.feature.sdk.topup.data.TopupRepository
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.ClearTopupPopularAmountsCache
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetPopularAmounts
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetTopupPaymentTypes
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Wiring for the popular top-up amounts, shared by the top-up and card-transfer screens.
 */
val topupSdkModule = module {

    single { retrofit.create(TopupApi::class.java) } bind TopupApi::class

    single { TopupPopularAmountsCache.Memory() } bind TopupPopularAmountsCache::class

    single { TopupRepository.NetworkAndCache(get(), get()) } bind TopupRepository::class

    factory { GetPopularAmounts(get()) }

    factory { ClearTopupPopularAmountsCache(get()) }

    // Supplier defers the read, so each run sees the current app config.
    factory { GetTopupPaymentTypes(Supplier { appConfig }) }
}
