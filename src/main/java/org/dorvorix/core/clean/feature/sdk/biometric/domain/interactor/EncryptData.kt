/*
 * Use case that passes plain text and an unlocked cipher to CryptoRepository for encryption.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import javax.crypto.Cipher
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.biometric.data.CryptoRepository
import org.dorvorix.either.Either

/**
 * Encrypts data with a cipher the user unlocked with biometrics.
 */
class EncryptData(
    private val repository: CryptoRepository
) : UseCase<String, EncryptData.Params>() {

    data class Params(
        val data: String,
        val cipher: Cipher
    )

    /**
     * Adds no logic; the repository's encrypted String or its failure is returned unchanged.
     */
    override suspend fun run(params: Params): Either<Failure<*>, String> =
        repository.encryptData(params.data, params.cipher)
}
