/*
 * Runs biometric encryption and decryption in two phases. The prepare methods fetch a Cipher
 * through use cases and pass it to a caller-supplied consumer. The proceed methods take an Either
 * holding a cipher, run the encrypt or decrypt use case with it, and post a success event. Each
 * failure along the way is rewritten by mapFailure into an encryption or decryption failure and
 * posted with postFailure. The null that getOrNull then yields ends the chain.
 */
package org.dorvorix.core.clean.feature.ui.biometric.viewmodel

import androidx.lifecycle.viewModelScope
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.DecryptData
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.EncryptData
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetDecryptionCipher
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetEncryptionCipher
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetIV
import org.dorvorix.core.clean.feature.ui.biometric.controller.event.DecryptionEvent
import org.dorvorix.core.clean.feature.ui.biometric.controller.event.EncryptionEvent
import org.dorvorix.core.clean.feature.ui.biometric.controller.failure.toDecryptionFailure
import org.dorvorix.core.clean.feature.ui.biometric.controller.failure.toEncryptionFailure
import org.dorvorix.either.Either

class BiometricViewModel(
    private val getIV: GetIV,
    private val getEncryptionCipher: GetEncryptionCipher,
    private val getDecryptionCipher: GetDecryptionCipher,
    private val encryptData: EncryptData,
    private val decryptData: DecryptData
) : BaseViewModel() {

    /**
     * The consumer runs only when the use case returns a cipher. On failure it is never called and
     * only the mapped failure is posted.
     */
    fun prepareEncryption(consumer: (Cipher) -> Unit) {
        viewModelScope.launch {
            mapFailure(getEncryptionCipher.invoke(UseCase.None)) { it.toEncryptionFailure() }
                .getOrNull(::postFailure)
                ?.let { consumer(it as Cipher) }
        }
    }

    fun prepareDecryption(data: String, consumer: (Cipher) -> Unit) {
        viewModelScope.launch {
            // The IV comes from the encrypted data string itself. If it cannot be obtained,
            // return@launch skips the decryption cipher request entirely.
            val iv = mapFailure(getIV.invoke(data)) { it.toDecryptionFailure() }
                .getOrNull(::postFailure)
                ?: return@launch
            mapFailure(getDecryptionCipher.invoke(iv)) { it.toDecryptionFailure() }
                .getOrNull(::postFailure)
                ?.let { consumer(it as Cipher) }
        }
    }

    /**
     * The cipher is unwrapped before any coroutine starts. A failed result, or a value that is not
     * a Cipher, makes the method return without encrypting.
     */
    fun proceedEncryption(data: String, result: Either<Failure<*>, Cipher>) {
        val cipher = mapFailure(result) { it.toEncryptionFailure() }
            .getOrNull(::postFailure)
            as? Cipher
            ?: return

        val params = EncryptData.Params(data, cipher)
        viewModelScope.launch {
            handleEncryption(encryptData(params))
        }
    }

    private fun handleEncryption(result: Either<Failure<*>, String>) {
        mapFailure(result) { it.toEncryptionFailure() }
            .getOrNull(::postFailure)
            ?.let { postEvent(EncryptionEvent.Success(it)) }
    }

    fun proceedDecryption(data: String, result: Either<Failure<*>, Cipher>) {
        val cipher = mapFailure(result) { it.toDecryptionFailure() }
            .getOrNull(::postFailure)
            as? Cipher
            ?: return

        val params = DecryptData.Params(data, cipher)
        viewModelScope.launch {
            // The original encrypted string is passed along so the success event carries both the
            // decrypted text and the data it came from.
            handleDecryption(decryptData(params), data)
        }
    }

    private fun handleDecryption(result: Either<Failure<*>, String>, encryptedData: String) {
        mapFailure(result) { it.toDecryptionFailure() }
            .getOrNull(::postFailure)
            ?.also { postEvent(DecryptionEvent.Success(it, encryptedData)) }
    }

    /**
     * Right values pass through unchanged. Only a Left is rebuilt with the mapped failure, so the
     * same use case failure surfaces as an encryption or decryption failure depending on the
     * caller.
     */
    private fun <R> mapFailure(
        result: Either<Failure<*>, R>,
        failureMapper: (Failure<*>) -> Failure<*>
    ): Either<Failure<*>, R> =
        when (result) {
            is Either.Left ->
                Either.Left(failureMapper(result.a))
            is Either.Right -> result
        }
}
