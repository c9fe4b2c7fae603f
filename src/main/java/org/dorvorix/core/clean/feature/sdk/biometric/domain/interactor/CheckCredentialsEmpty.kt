/*
 * Use case that forwards the repository's areCredentialsEmpty result unchanged, Left failures
 * included; it needs no input, so params is None.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.either.Either

class CheckCredentialsEmpty(
        private val repository: UserDataRepository

) : UseCase<Boolean, None>() {

    override suspend fun run(params: None): Either<Failure<*>, Boolean> = repository.areCredentialsEmpty()
}
