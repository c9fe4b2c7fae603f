/*
 * Exposes CryptoService's IV, cipher and encryption operations as Either results, so callers
 * receive failures as values instead of catching exceptions. Storage wraps each service call in
 * runCatching and hands the Result to Repository.load. Except for getIV, it also passes a failure
 * factory for the kind of operation: cipher creation, encryption or decryption.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.data

import javax.crypto.Cipher
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.CipherFailureFactory
import org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.DecryptionFailureFactory
import org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.EncryptionFailureFactory
import org.dorvorix.either.Either

interface CryptoRepository {

    /**
     * Reads the IV from a string produced by encryptData; the result feeds getDecryptionCipher for
     * that same string.
     */
    fun getIV(data: String): Either<Failure<*>, ByteArray>

    fun getEncryptionCipher(): Either<Failure<*>, Cipher>

    fun getDecryptionCipher(iv: ByteArray): Either<Failure<*>, Cipher>

    fun encryptData(data: String, cipher: Cipher): Either<Failure<*>, String>

    fun decryptData(data: String, cipher: Cipher): Either<Failure<*>, String>

    class Storage(private val cryptoService: CryptoService) : Repository(), CryptoRepository {

        // Unlike the other four methods, this one gives load no failure factory, so a malformed
        // string is not mapped to a cipher, encryption or decryption failure.
        override fun getIV(data: String): Either<Failure<*>, ByteArray> =
            load(runCatching { cryptoService.getIV(data) })

        override fun getEncryptionCipher(): Either<Failure<*>, Cipher> =
            load(runCatching { cryptoService.getEncryptionCipher() }, CipherFailureFactory())

        override fun getDecryptionCipher(iv: ByteArray): Either<Failure<*>, Cipher> =
            load(runCatching { cryptoService.getDecryptionCipher(iv) }, CipherFailureFactory())

        override fun encryptData(data: String, cipher: Cipher): Either<Failure<*>, String> =
            load(runCatching { cryptoService.encryptData(data, cipher) }, EncryptionFailureFactory())

        override fun decryptData(data: String, cipher: Cipher): Either<Failure<*>, String> =
            load(runCatching { cryptoService.decryptData(data, cipher) }, DecryptionFailureFactory())
    }
}
