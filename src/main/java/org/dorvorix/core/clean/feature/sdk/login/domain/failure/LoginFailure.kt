/*
 * Login-specific failures with typed data. An unverified device carries its message plus the
 * LoginModel that was used, and an expired OTP carries the server message.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.failure

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.login.domain.model.LoginModel

sealed class LoginFailure<T : Any>(data: T) : Failure.FeatureFailure<T>(data) {

    class UnverifiedDeviceRecoverable(data: Data) : LoginFailure<UnverifiedDeviceRecoverable.Data>(data) {
        data class Data(val message: String, val login: LoginModel)
    }

    class OtpExpired(message: String) : LoginFailure<String>(message)
}
