/*
 * Encrypts and decrypts strings with a key kept in the Android Keystore under one fixed alias,
 * generating it from the injected spec when absent. Callers first obtain a cipher, for decryption
 * using the IV that getIV reads from the stored string, and then pass that cipher to encryptData
 * or decryptData. Encrypted strings hold the encoded ciphertext and IV joined by the encoder's
 * exclusive separator. A key found unrecoverable or invalidated is deleted, so the next cipher
 * request generates a new one and text encrypted earlier can no longer be decrypted.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.data

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import org.dorvorix.core.clean.feature.sdk.biometric.data.encoder.Encoder
import org.dorvorix.core.clean.feature.sdk.biometric.data.entity.CryptoEntity
import org.dorvorix.core.clean.feature.sdk.biometric.data.exception.IllegalEncodedFormatException

@Suppress("TooManyFunctions")
class CryptoService(
    private val keyGenSpecProvider: KeyGenSpecProvider,
    private val encoder: Encoder
) {
    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        /**
         * Must agree with the block mode and padding in the provided key spec, otherwise the
         * keystore refuses to initialise the cipher with the key.
         */
        private const val TRANSFORMATION = "${KeyProperties.KEY_ALGORITHM_AES}/" +
                "${KeyProperties.BLOCK_MODE_CBC}/" +
                KeyProperties.ENCRYPTION_PADDING_PKCS7
        private const val KEY_ALIAS = "user_secret"
        /**
         * An encoded string must split into exactly two parts: ciphertext, then IV.
         */
        private const val PARTS_COUNT = 2
    }

    private val keyGenerator by lazy {
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
    }

    /**
     * Returns a new instance on each access, so every use calls load(null) before reading or
     * deleting entries.
     */
    private val keyStore: KeyStore
        get() = KeyStore.getInstance(ANDROID_KEY_STORE)

    /**
     * Reuses the stored key when present; otherwise generateKey creates a new key and the Android
     * Keystore stores it under name.
     */
    private fun getOrCreateKey(name: String) =
        getKey(name) ?: createKey(keyGenerator, name)

    @Suppress("SwallowedException")
    private fun getKey(name: String): SecretKey? =
        try {
            keyStore.apply { load(null) }
                .getKey(name, null) as SecretKey?
        } catch (exception: UnrecoverableKeyException) {
            // An unreadable key is deleted and reported as absent, so getOrCreateKey generates a
            // replacement; every caller passes KEY_ALIAS.
            removeKey(KEY_ALIAS)
            null
        }

    private fun createKey(keyGenerator: KeyGenerator, name: String) =
        keyGenerator
            .apply { init(keyGenSpecProvider.provide(name)) }
            .generateKey()

    private fun removeKey(name: String) {
        if (doesKeyExist(name)) {
            keyStore.apply { load(null) }.deleteEntry(name)
        }
    }

    private fun doesKeyExist(name: String) =
        keyStore.apply { load(null) }
            .aliases()
            .asSequence()
            .any { it == name }

    fun getIV(data: String) =
        data.decode(encoder).iv

    /**
     * An invalidated key is deleted and the cipher is built once more, which generates a fresh
     * key; if that second attempt fails, the exception propagates.
     */
    fun getEncryptionCipher(): Cipher {
        return try {
            encryptionCipher()
        } catch (e: KeyPermanentlyInvalidatedException) {
            removeKey(KEY_ALIAS)
            encryptionCipher()
        }
    }

    /**
     * No new key is made here, because the existing ciphertext can only be read with the lost key:
     * the entry is removed and the exception is rethrown for the caller.
     */
    fun getDecryptionCipher(iv: ByteArray): Cipher {
        return try {
            decryptionCipher(iv)
        } catch (e: KeyPermanentlyInvalidatedException) {
            removeKey(KEY_ALIAS)
            throw e
        }
    }

    private fun encryptionCipher(): Cipher =
        initCipher()
            .apply { init(Cipher.ENCRYPT_MODE, getOrCreateKey(KEY_ALIAS)) }

    private fun decryptionCipher(iv: ByteArray): Cipher =
        initCipher()
            .apply { init(Cipher.DECRYPT_MODE, getOrCreateKey(KEY_ALIAS), IvParameterSpec(iv)) }

    private fun initCipher(): Cipher = Cipher.getInstance(TRANSFORMATION)

    fun encryptData(data: String, cipher: Cipher): String {
        // The IV is read from the cipher, because an encryption cipher initialised without one has
        // an IV generated for it.
        return checkKeyInvalidation {
            CryptoEntity(
                data = cipher.doFinal(data.toByteArray()),
                iv = cipher.parameters.getParameterSpec(IvParameterSpec::class.java).iv
            ).encode(encoder)
        }
    }

    fun decryptData(data: String, cipher: Cipher): String {
        return checkKeyInvalidation {
            String(
                cipher.doFinal(data.decode(encoder).data),
                Charset.defaultCharset()
            )
        }
    }

    /**
     * Example: data encoding to D and an IV encoding to V give D, then the separator, then V;
     * decode reverses this.
     */
    internal fun CryptoEntity.encode(encoder: Encoder): String =
        with(encoder) { "${encode(data)}$exclusiveSeparator${encode(iv)}" }

    private fun String.decode(encoder: Encoder): CryptoEntity {
        val (data, iv) = splitEncoded(this, encoder)
        return CryptoEntity(
            data = encoder.decode(data),
            iv = encoder.decode(iv)
        )
    }

    /**
     * Example: a string with one separator splits into two parts; with none or two separators it
     * gives one or three parts and throws IllegalEncodedFormatException.
     */
    private fun splitEncoded(encoded: String, encoder: Encoder) =
        encoded.split(encoder.exclusiveSeparator).apply {
            if (size != PARTS_COUNT) throw IllegalEncodedFormatException()
        }

    // On API 26 an IllegalBlockSizeException is treated as an invalidated key:
    // the key is removed and KeyPermanentlyInvalidatedException is thrown instead.
    @Suppress("UseCheckOrError")
    private fun <T> checkKeyInvalidation(block: () -> T): T {
        return try {
            block.invoke()
        } catch (e: IllegalBlockSizeException) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                removeKey(KEY_ALIAS)
                throw KeyPermanentlyInvalidatedException()
            } else {
                throw e
            }
        }
    }

    /**
     * Supplies the spec used whenever a key under the given alias has to be generated.
     */
    interface KeyGenSpecProvider {
        fun provide(alias: String): KeyGenParameterSpec
    }
}
