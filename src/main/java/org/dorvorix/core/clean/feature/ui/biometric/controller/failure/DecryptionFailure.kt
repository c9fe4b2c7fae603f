package org.dorvorix.core.clean.feature.ui.biometric.controller.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * A failure of the decryption flow; data is the failure of the step that failed.
 */
sealed class DecryptionFailure(data: Failure<*>) : Failure.FeatureFailure<Failure<*>>(data) {

    class AuthenticatorFailure(
        data: org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure.AuthenticatorFailure<*>
    ) : DecryptionFailure(data)

    class CryptoFailure(
        data: org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.CryptoFailure
    ) : DecryptionFailure(data)
}

/**
 * Authenticator and crypto failures are wrapped; any other failure is returned as it is.
 */
fun Failure<*>.toDecryptionFailure(): Failure<*> = when (this) {
    is org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure.AuthenticatorFailure<*> ->
        DecryptionFailure.AuthenticatorFailure(this)
    is org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.CryptoFailure ->
        DecryptionFailure.CryptoFailure(this)
    else -> this
}
