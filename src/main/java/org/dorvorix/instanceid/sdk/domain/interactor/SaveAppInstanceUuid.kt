/*
 * Wraps the repository's save as a use case that takes the UUID string and returns the
 * repository's Either as it is. GetAppInstanceUuid calls it after generating a new UUID.
 */
package org.dorvorix.instanceid.sdk.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.instanceid.sdk.data.AppInstanceUuidRepository

internal class SaveAppInstanceUuid constructor(
    private val repository: AppInstanceUuidRepository,
) : UseCase<UseCase.None, String>() {

    override suspend fun run(
        params: String
    ): Either<Failure<*>, UseCase.None> {
        return repository.saveAppInstanceUuid(params)
    }
}
