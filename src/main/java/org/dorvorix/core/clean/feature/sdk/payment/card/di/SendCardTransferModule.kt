/*
 * Registers the card-transfer SDK's network API, repository, failure factory and use cases with
 * Koin, so one shared API and repository back interactors that are newly created on every
 * injection.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.di

import org.dorvorix.base.extension.koin.retrofit
import org.dorvorix.core.clean.feature.sdk.payment.card.data.CardTransferApi
import org.dorvorix.core.clean.feature.sdk.payment.card.data.CardTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.CalculateCardTransferFee
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.CheckRecipientCard
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.DeleteRecipientCard
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.ExecuteCardPayment
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetCardTransferSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetRecipientsCards
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.ValidateRecipientCard
import org.koin.dsl.bind
import org.koin.dsl.module

val cardTransferSdkModule = module {

    // Because this is a single, the Retrofit proxy is built once per Koin container and every
    // get() returns that same instance.
    single { retrofit.create(CardTransferApi::class.java) } bind CardTransferApi::class

    // Both constructor arguments are resolved by type, and binding to CardTransferRepository lets
    // the interactors below receive this Network instance when they ask for the interface.
    single { CardTransferRepository.Network(get(), get()) } bind CardTransferRepository::class

    single { CardTransferFailure.Factory() }

    // A factory builds a new interactor for each injection, so callers never share one instance.
    factory { CalculateCardTransferFee(cardTransferRepository = get()) }

    factory { ValidateRecipientCard(get(), get(), get(), get()) }

    factory { CheckRecipientCard(get(), get()) }

    // Koin resolves these invalidators when the interactor is created and throws if no loaded
    // module declares them.
    factory { ExecuteCardPayment(cardTransferRepository = get(), invalidateAccountCache = get(), invalidateAccountHistoryCache = get(), invalidateNotificationsCache = get()) }

    factory { GetCardTransferSourceAccounts(getAccounts = get()) }

    factory { GetRecipientsCards(cardTransferRepository = get(), preparePan = get(), getCardNetwork = get()) }

    factory { DeleteRecipientCard(cardTransferRepository = get()) }

}
