/*
 * Saves a phone number and password through UserDataRepository as a use case whose success carries
 * None; any failure is returned by the repository unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.either.Either

class StoreCredentials(
    private val repository: UserDataRepository
) : UseCase<None, StoreCredentials.Params>() {

    data class Params(
        val phone: String,
        val password: String
    )

    override suspend fun run(params: Params): Either<Failure<*>, None> =
        repository.storeCredentials(params.phone, params.password)

    /**
     * Wraps the two strings in Params and passes them to the base invoke, so callers need not
     * build Params themselves.
     */
    suspend operator fun invoke(
        phone: String, password: String
    ) = invoke(Params(phone, password))

}
