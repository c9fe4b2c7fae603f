/*
 * Registers the card-link feature with Koin: the network service and repository are each one
 * shared instance, while the three interactors are factories that are rebuilt on every injection.
 * Koin resolves each get() from the module graph by the constructor's parameter type.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.di

import org.dorvorix.core.clean.feature.sdk.card.link.data.LinkCardApi
import org.dorvorix.core.clean.feature.sdk.card.link.data.LinkCardNetworkService
import org.dorvorix.core.clean.feature.sdk.card.link.data.LinkCardRepository
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.GetCardLinkSuitableAccounts
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.LinkCardToExistingAccount
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.LinkCardToNewAccount
import org.koin.dsl.bind
import org.koin.dsl.module

val linkCardSdkModule = module {

    // The bind makes lookups of LinkCardApi return this same instance.
    single { LinkCardNetworkService(get()) } bind LinkCardApi::class

    single { LinkCardRepository.Network(get(), get()) } bind LinkCardRepository::class

    factory<GetCardLinkSuitableAccounts> { GetCardLinkSuitableAccounts(get()) }
    factory<LinkCardToExistingAccount> { LinkCardToExistingAccount(get()) }
    factory<LinkCardToNewAccount> { LinkCardToNewAccount(get()) }
}
