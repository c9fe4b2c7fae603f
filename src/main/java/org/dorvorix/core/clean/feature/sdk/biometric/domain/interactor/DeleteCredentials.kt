/*
 * Use case that removes one phone's stored secret through UserDataRepository.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.either.Either

/**
 * Removes the encrypted password stored for the phone in params.
 */
class DeleteCredentials(
    private val repository: UserDataRepository
) : UseCase<None, String>() {

    /**
     * params is the phone used as the storage key; the repository's result is returned as is, a
     * Left included.
     */
    override suspend fun run(params: String): Either<Failure<*>, None> = repository.deleteCredentials(params)
}
