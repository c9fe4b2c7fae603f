/*
 * Turns bad-request failures into login failures by error code. Only the OTP-expiry code becomes
 * OtpExpired, carrying the error message, and every other reason is returned unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.failure

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure

internal class LoginFailureFactory : BadRequestFailureFactory {

    override fun produce(reason: Failure.BadRequest): Failure<*> {
        return when (reason.errorCode) {
            ERROR_CODE_OTP_EXPIRED -> LoginFailure.OtpExpired(reason.errorMessage)
            else -> reason
        }
    }

    companion object {
        private const val ERROR_CODE_OTP_EXPIRED = "DIP-00027"
    }
}
