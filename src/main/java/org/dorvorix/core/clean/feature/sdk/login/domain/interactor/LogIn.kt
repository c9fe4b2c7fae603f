/*
 * Logs in with phone, password, device info and authentication method, passing no OTP, and returns
 * the repository's String on success.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.domain.exception.AuthenticationFailure
import org.dorvorix.core.clean.feature.sdk.login.data.LoginRepository
import org.dorvorix.core.clean.feature.sdk.login.domain.failure.LoginFailure
import org.dorvorix.core.clean.feature.sdk.login.domain.model.LoginModel
import org.dorvorix.either.Either
import org.dorvorix.either.mapLeft

class LogIn(private val repository: LoginRepository) : UseCase<String, LoginModel>() {

    /**
     * An UnverifiedDevice failure is rewrapped as UnverifiedDeviceRecoverable, holding its message
     * and these same params so LogInOnNewDevice can rerun them with an OTP. Any other failure
     * passes through unchanged.
     */
    override suspend fun run(params: LoginModel): Either<Failure<*>, String> = repository.logIn(
        params.phone,
        params.password,
        deviceInfo = params.deviceInfo,
        authenticationMethod = params.authenticationMethod
    ).mapLeft { failure ->
        when (failure) {
            is AuthenticationFailure.UnverifiedDevice -> LoginFailure.UnverifiedDeviceRecoverable(
                LoginFailure.UnverifiedDeviceRecoverable.Data(
                    message = failure.message,
                    login = params
                )
            )
            else -> failure
        }
    }
}
