package org.dorvorix.core.clean.feature.sdk.login.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.login.data.LoginRepository
import org.dorvorix.core.clean.feature.sdk.login.domain.model.LoginModel
import org.dorvorix.either.Either

/**
 * Re-runs the login with the OTP from the params.
 * Use it after LogIn failed with `LoginFailure.UnverifiedDeviceRecoverable`
 */
class LogInOnNewDevice(private val repository: LoginRepository) :
    UseCase<String, LoginModel>() {

    /**
     * Same call as LogIn but also sends params.otp; an unverified-device failure is returned as
     * is, not wrapped.
     */
    public override suspend fun run(params: LoginModel): Either<Failure<*>, String> =
        repository.logIn(
            params.phone,
            params.password,
            params.otp,
            params.deviceInfo,
            authenticationMethod = params.authenticationMethod
        )
}
