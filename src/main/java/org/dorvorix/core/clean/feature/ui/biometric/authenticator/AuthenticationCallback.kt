/*
 * Adapts BiometricPrompt's callback class to three lambdas, so callers pass plain functions
 * instead of subclassing; onError falls back to AuthenticationCallbackDefault when none is given.
 */
package org.dorvorix.core.clean.feature.ui.biometric.authenticator

import androidx.biometric.BiometricPrompt

/**
 * Hands BiometricPrompt's callbacks to plain functions.
 */
internal class AuthenticationCallback(
    private val onError: (Int, CharSequence) -> Unit = AuthenticationCallbackDefault,
    private val onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
    private val onFailure: () -> Unit
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errorCode, errString)

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess(result)

    /**
     * Called for each rejected attempt while the prompt stays open, unlike onAuthenticationError.
     */
    override fun onAuthenticationFailed() = onFailure()
}
