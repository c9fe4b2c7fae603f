/*
 * Maps an UnrecoverableError from the biometric prompt to an AuthenticatorFailure by its error
 * code, wrapped in a BiometricFailureFactory; each branch carries the prompt's code and message
 * into the failure.
 */
package org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure

import androidx.biometric.BiometricPrompt
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricResult

/**
 * Lock-outs and the negative button get their own failures; any other prompt error is
 * UnrecoverableFailure.
 */
val biometricFailureFactory = BiometricFailureFactory(
    Failure.Factory<BiometricResult.UnrecoverableError> { error ->
        when (error.code) {
            // Temporary and permanent lock-outs both become AttemptsLimitReached, as after too
            // many rejected tries.
            BiometricPrompt.ERROR_LOCKOUT,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> AuthenticatorFailure.AttemptsLimitReached(error.code, error.message)
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> AuthenticatorFailure.NegativeButton(error.code, error.message)
            else -> AuthenticatorFailure.UnrecoverableFailure(error.code, error.message)
        }
    }
)
