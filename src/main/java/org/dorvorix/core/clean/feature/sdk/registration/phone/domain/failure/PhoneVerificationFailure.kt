/*
 * Models the ways phone verification can fail as one sealed feature-failure hierarchy, plus a
 * factory that maps a bad-request response onto it. Only the already-registered error code is
 * turned into a specific failure. Every other bad request passes through untouched.
 * MessagingTokenIsAbsent and DeviceNotVerified also carry an optional cause and stack position
 * through Failure.CausedBy.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.failure

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure

sealed class PhoneVerificationFailure : Failure.FeatureFailure<Unit>(Unit) {

    class Factory : BadRequestFailureFactory {
        override fun produce(reason: Failure.BadRequest): Failure<*> {
            return when (reason.errorCode) {
                // The server's errorMessage is kept as the failure's message, so whatever text the
                // backend sent reaches the caller unchanged.
                ERROR_CODE_ALREADY_REGISTERED -> {
                    AlreadyRegistered(message = reason.errorMessage)
                }
                else -> {
                    reason
                }
            }
        }
    }

    class NoVerifyCode : PhoneVerificationFailure()
    class VerificationTimeout : PhoneVerificationFailure()
    class AlreadyRegistered(val message: String) : PhoneVerificationFailure()

    class MessagingTokenIsAbsent(
        override val causedBy: Failure<*>? = null,
        override val at: StackTraceElement? = null
    ) : PhoneVerificationFailure(), Failure.CausedBy

    class DeviceNotVerified(
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?
    ) : PhoneVerificationFailure(), Failure.CausedBy

    companion object {
        const val ERROR_CODE_ALREADY_REGISTERED = "DIP-00190"
    }
}
