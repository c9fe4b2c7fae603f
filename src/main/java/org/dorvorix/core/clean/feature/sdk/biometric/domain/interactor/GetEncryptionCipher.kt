/*
 * Use case that asks CryptoRepository for an encryption cipher; it takes no input.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import javax.crypto.Cipher
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.CryptoRepository
import org.dorvorix.either.Either

/**
 * A cipher to unlock with biometrics before encrypting.
 */
class GetEncryptionCipher(
    private val repository: CryptoRepository
) : UseCase<Cipher, None>() {

    /**
     * No params are read, and the repository's Cipher or failure is returned unchanged.
     */
    override suspend fun run(params: None): Either<Failure<*>, Cipher> = repository.getEncryptionCipher()
}
