/*
 * Registers the consents feature with Koin: ConsentsService and ConsentsRepository.Network are
 * single shared instances, also resolvable as ConsentsApi and ConsentsRepository, while each
 * interactor is created anew per request with its constructor arguments resolved by get().
 */
package org.dorvorix.core.clean.feature.sdk.consents.domain.di

import org.dorvorix.core.clean.feature.sdk.consents.data.ConsentsApi
import org.dorvorix.core.clean.feature.sdk.consents.data.ConsentsRepository
import org.dorvorix.core.clean.feature.sdk.consents.data.ConsentsService
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.GetConsents
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.GetOpenBankingConsents
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.GetRegistrationConsents
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.SaveConsentsAgreement
import org.dorvorix.core.clean.feature.sdk.consents.domain.interactor.SaveOpenBankingConsentsAgreement
import org.koin.dsl.bind
import org.koin.dsl.module

val consentsModule = module {

    factory { GetConsents(get()) }
    factory { SaveConsentsAgreement(get()) }
    factory { GetOpenBankingConsents(get()) }
    factory { SaveOpenBankingConsentsAgreement(get()) }
    // This is the only registration taking two resolved dependencies, and Koin picks each one by
    // its constructor parameter's type.
    factory { GetRegistrationConsents(get(), get()) }
    single { ConsentsService(get()) } bind ConsentsApi::class
    single { ConsentsRepository.Network(get()) } bind ConsentsRepository::class
}
