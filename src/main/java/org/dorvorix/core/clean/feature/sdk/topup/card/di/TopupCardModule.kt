/*
 * Registers the card top-up objects in Koin. The API service, the failure factory and the
 * repository are each shared as one instance, and every interactor is created anew on each
 * injection.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.di

import org.dorvorix.base.extension.koin.retrofit
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardApi
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardRepository
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardService
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure.TopupCardFailureFactory
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.CalculateTopupFee
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.CompleteTopupNative
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.GetTopupMoneySendStatus
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.GetTopupPath
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.TopupAccount
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Wiring for the card top-up SDK: the API, its repository and the interactors of the card tab and
 * the 3-D Secure screens.
 */
val topupCardModule = module {

    // The service is built from the shared retrofit and bound as TopupCardApi, so any get() that
    // asks for that interface receives this instance.
    single { TopupCardService(retrofit) } bind TopupCardApi::class

    // A single instance, so every consumer shares one failure factory.
    single { TopupCardFailureFactory() }

    single {
        // Koin resolves each get() by the type of its constructor parameter, so only the parameter
        // types must be registered, not their order.
        TopupCardRepository.Network(get(), get(), get(), get(), get())
    } bind TopupCardRepository::class

    // factory builds a new GetTopupPath on each injection, so no two injections share its state.
    factory { GetTopupPath(get(), get(), get(), get()) }

    factory { CalculateTopupFee(get()) }

    // Like the other interactors here, TopupAccount is created fresh each time it is injected.
    factory { TopupAccount(get(), get(), get(), get()) }

    factory { CompleteTopupNative(get()) }

    factory { GetTopupMoneySendStatus(get()) }
}
