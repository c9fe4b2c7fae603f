/*
 * Saves the given phone as the last login through LoginRepository.
 */
package org.dorvorix.core.clean.feature.sdk.login.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.login.data.LoginRepository
import org.dorvorix.either.Either

/**
 * The input is the phone, and a successful save yields None.
 */
class SetLastLogin(private val repository: LoginRepository) : UseCase<None, String>() {

    /**
     * The repository's Either is returned as is, with no checks on the phone.
     */
    override suspend fun run(params: String): Either<Failure<*>, None> = repository.setLastLogin(params)
}
