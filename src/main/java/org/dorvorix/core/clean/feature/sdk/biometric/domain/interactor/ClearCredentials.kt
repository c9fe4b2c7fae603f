/*
 * Use case that calls the repository's clearCredentials with no input and returns its Either
 * unchanged, so a storage failure reaches the caller as Left.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.either.Either

internal class ClearCredentials(
        private val repository: UserDataRepository

) : UseCase<None, None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> = repository.clearCredentials()
}
