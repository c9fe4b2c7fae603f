/*
 * Lists the outcomes a biometric authentication can report. Only AuthenticationSuccess carries the
 * unlocked Cipher, and UnrecoverableError keeps the platform's error code and message.
 */
package org.dorvorix.core.clean.feature.ui.biometric.authenticator

import javax.crypto.Cipher

sealed class BiometricResult {
    data class UnrecoverableError(val code: Int, val message: String) : BiometricResult()
    data class AuthenticationSuccess(val cipher: Cipher) : BiometricResult()
    object AuthenticationFailure : BiometricResult()
    object NoCipherReturned : BiometricResult()
}
