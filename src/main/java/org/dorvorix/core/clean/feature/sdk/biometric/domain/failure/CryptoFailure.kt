package org.dorvorix.core.clean.feature.sdk.biometric.domain.failure

import org.dorvorix.base.domain.failure.Failure

/**
 * A key store or cipher error; data is the exception's message.
 */
sealed class CryptoFailure(message: String) : Failure.FeatureFailure<String>(message) {

    /**
     * The key cannot be made or used; biometric login has to be set up again.
     */
    sealed class KeyFailure(message: String) : CryptoFailure(message)

    class KeyPermanentlyInvalidatedFailure(message: String) : KeyFailure(message)

    class KeyGenerationFailure(message: String) : KeyFailure(message)

    class KeyAccessFailure(message: String) : KeyFailure(message)

    class InvalidCipherTransformation(message: String) : CryptoFailure(message)

    class UnsupportedPaddingScheme(message: String) : CryptoFailure(message)

    class EncryptionFailure(message: String) : CryptoFailure(message)

    class DecryptionFailure(message: String) : CryptoFailure(message)
}
