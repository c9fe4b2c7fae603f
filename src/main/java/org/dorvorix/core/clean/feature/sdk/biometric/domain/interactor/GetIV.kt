package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.biometric.data.CryptoRepository
import org.dorvorix.either.Either

/**
 * The IV of encrypted data, needed to build its decryption cipher.
 */
class GetIV(
    private val repository: CryptoRepository
) : UseCase<ByteArray, String>() {

    override suspend fun run(params: String): Either<Failure<*>, ByteArray> = repository.getIV(params)
}
