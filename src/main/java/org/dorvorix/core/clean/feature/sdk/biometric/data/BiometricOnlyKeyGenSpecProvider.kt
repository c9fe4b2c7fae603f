/*
 * Builds keystore key specs for encrypting and decrypting in CBC mode with PKCS7 padding, where
 * the key can be used only after the user authenticates.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.data

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

class BiometricOnlyKeyGenSpecProvider : CryptoService.KeyGenSpecProvider {
    override fun provide(alias: String): KeyGenParameterSpec {
        // The block mode and padding limit what the keystore lets the key be used with, so they
        // must match the transformation CryptoService builds ciphers with.
        return KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
            .build()
    }
}
