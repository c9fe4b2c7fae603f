package org.dorvorix.core.clean.feature.ui.biometric.controller.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * A failure of the encryption flow; data is the failure of the step that failed.
 */
sealed class EncryptionFailure(data: Failure<*>) : Failure.FeatureFailure<Failure<*>>(data) {

    class AuthenticatorFailure(
        data: org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure.AuthenticatorFailure<*>
    ) : EncryptionFailure(data)

    class CryptoFailure(
        data: org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.CryptoFailure
    ) : EncryptionFailure(data)
}

/**
 * Authenticator and crypto failures are wrapped; any other failure is returned as it is.
 */
fun Failure<*>.toEncryptionFailure(): Failure<*> = when (this) {
    is org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure.AuthenticatorFailure<*> ->
        EncryptionFailure.AuthenticatorFailure(this)
    is org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.CryptoFailure ->
        EncryptionFailure.CryptoFailure(this)
    else -> this
}
