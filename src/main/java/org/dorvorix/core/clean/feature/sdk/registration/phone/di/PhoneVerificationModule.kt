/*
 * Registers phone verification dependencies with Koin. The Retrofit-created API and the network
 * repository are shared singletons. Each interactor is a factory that resolves its constructor
 * arguments by type from the container.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.di

import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.PhoneVerificationApi
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.PhoneVerificationRepository
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.failure.PhoneVerificationFailure
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.GetPushMessagingToken
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.LoadSavepointByPhone
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.ObservePushMessages
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.ParsePhoneVerificationMessage
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.RequestPhoneVerification
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.VerifyDevice
import org.koin.dsl.bind
import org.koin.dsl.module

internal val phoneVerificationModule = module {
    // Created once when the module is defined, so the repository singleton always receives this
    // same factory instance.
    val failureFactory = PhoneVerificationFailure.Factory()

    single { getRetrofit().create(PhoneVerificationApi::class.java) }
    // The bind lets callers that ask for the PhoneVerificationRepository type receive this Network
    // instance.
    single {
        PhoneVerificationRepository.Network(get(), failureFactory)
    } bind PhoneVerificationRepository::class

    // Every injection builds a new instance, so these objects keep no state between uses.
    factory { RequestPhoneVerification(get(), get()) }
    factory { LoadSavepointByPhone(get(), get()) }

    factory { GetPushMessagingToken() }
    factory { ObservePushMessages() }
    factory {
        VerifyDevice(get(), get(), get())
    }

    factory { ParsePhoneVerificationMessage() }
}
