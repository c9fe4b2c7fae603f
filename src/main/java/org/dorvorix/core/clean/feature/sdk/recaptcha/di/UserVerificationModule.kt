/*
 * Koin module that wires reCAPTCHA user verification. It registers one ReCaptchaService singleton,
 * exposed as ReCaptchaApi, and one repository singleton bound to UserVerifierRepository that uses
 * that API and a shared failure factory. The three interactors are created fresh on each injection
 * but all receive the same repository.
 */
package org.dorvorix.core.clean.feature.sdk.recaptcha.di

import org.dorvorix.core.clean.feature.sdk.recaptcha.data.ReCaptchaApi
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.ReCaptchaService
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.UserVerifierRepository
import org.dorvorix.core.clean.feature.sdk.recaptcha.data.failure.ReCaptchaApiFailure
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor.DisableUserVerifier
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor.InitUserVerifier
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor.VerifyUserAction
import org.koin.dsl.bind
import org.koin.dsl.module

val userVerificationModule = module {

    // Created once when the module is built and captured by the repository definition; it is not a
    // Koin definition, so it cannot be injected elsewhere.
    val reCaptchaApiFailureFactory = ReCaptchaApiFailure.Factory()

    single { ReCaptchaService("") } bind ReCaptchaApi::class

    // get() resolves ReCaptchaApi through the bind on the ReCaptchaService definition, so the
    // repository receives that singleton.
    single {
        UserVerifierRepository.ReCaptchaUserVerifierRepository(
            reCaptchaApi = get(),
            failureFactory = reCaptchaApiFailureFactory
        )
    } bind UserVerifierRepository::class

    // factory gives each injection a new interactor, while get() hands every one of them the
    // single repository.
    factory { InitUserVerifier(userVerifierRepository = get()) }
    factory { VerifyUserAction(userVerifierRepository = get()) }
    factory { DisableUserVerifier(userVerifierRepository = get()) }
}
