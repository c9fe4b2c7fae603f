package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import javax.crypto.Cipher
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.biometric.data.CryptoRepository
import org.dorvorix.either.Either

/**
 * A cipher for the IV in params, to unlock with biometrics before decrypting.
 */
class GetDecryptionCipher(
    private val repository: CryptoRepository
) : UseCase<Cipher, ByteArray>() {

    override suspend fun run(params: ByteArray): Either<Failure<*>, Cipher> = repository.getDecryptionCipher(params)
}
