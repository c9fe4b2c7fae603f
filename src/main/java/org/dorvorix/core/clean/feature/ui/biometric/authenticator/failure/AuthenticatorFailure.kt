package org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure

import org.dorvorix.base.domain.failure.Failure

sealed class AuthenticatorFailure<T : Any>(data: T) : Failure.FeatureFailure<T>(data) {

    /**
     * The biometrics were not recognised; the prompt stays open for another try.
     */
    object InvalidBiometrics : AuthenticatorFailure<Unit>(Unit)

    object NoCipherReturned : AuthenticatorFailure<Unit>(Unit)

    /**
     * The prompt was closed with an error; data is the prompt's message.
     */
    open class UnrecoverableFailure(val code: Int, message: String) : AuthenticatorFailure<String>(message)

    class AttemptsLimitReached(code: Int, message: String) : UnrecoverableFailure(code, message)

    class NegativeButton(code: Int, message: String) : UnrecoverableFailure(code, message)
}
