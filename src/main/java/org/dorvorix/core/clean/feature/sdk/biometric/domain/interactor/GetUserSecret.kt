/*
 * Use case that reads one phone's stored secret through UserDataRepository.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.either.Either

/**
 * The encrypted password stored for the phone in params.
 */
class GetUserSecret(
    private val repository: UserDataRepository
) : UseCase<String, String>() {

    /**
     * params is the phone key; the repository's result, success or failure, is returned unchanged.
     */
    override suspend fun run(params: String): Either<Failure<*>, String> = repository.getUserSecret(params)
}
