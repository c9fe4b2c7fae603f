package org.dorvorix.core.clean.feature.sdk.topup.bank.di

import org.dorvorix.base.extension.koin.retrofit
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.topup.bank.data.TopupBankApi
import org.dorvorix.core.clean.feature.sdk.topup.bank.data.TopupBankRepository
import org.dorvorix.core.clean.feature.sdk.topup.bank.domain.interactor.GetAccountCredentials
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Wiring for topping up by bank transfer. The profile is read when the credentials are sorted.
 */
val topupBankModule = module {

    single { retrofit.create(TopupBankApi::class.java) } bind TopupBankApi::class

    single { TopupBankRepository.Network(get()) } bind TopupBankRepository::class

    factory { GetAccountCredentials(get(), { ApplicationWrapper.getApp().profileInfoModel }) }
}
