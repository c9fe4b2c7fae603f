package org.dorvorix.core.clean.feature.sdk.sca.di

import okhttp3.Interceptor
import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.core.clean.feature.sdk.sca.data.ScaCredentialsInterceptor
import org.dorvorix.core.clean.feature.sdk.sca.data.ScaCredentialsStore
import org.dorvorix.core.clean.feature.sdk.sca.domain.failure.ScaFailureFactory
import org.koin.dsl.bind
import org.koin.dsl.module

val scaSdkModule = module {
    // Joins the bad request chain, so DIP-00602 becomes ScaFailure.ConfirmationRequired.
    single { ScaFailureFactory() } bind BadRequestFailureFactory::class
    single { ScaCredentialsStore() }
    // Collected with the other interceptors by the network module.
    factory { ScaCredentialsInterceptor(get()) } bind Interceptor::class
}
