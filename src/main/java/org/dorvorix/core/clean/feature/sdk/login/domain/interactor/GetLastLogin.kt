package org.dorvorix.core.clean.feature.sdk.login.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.login.data.LoginRepository
import org.dorvorix.either.Either

/**
 * The phone of the last successful login, or a failure when none was saved.
 */
class GetLastLogin(private val repository: LoginRepository) : UseCase<String, None>() {

    override suspend fun run(params: None): Either<Failure<*>, String> = repository.getLastLogin()
}
