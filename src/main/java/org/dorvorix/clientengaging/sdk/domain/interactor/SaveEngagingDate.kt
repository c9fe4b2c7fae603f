/*
 * Stores the given date as the last engaging through the repository, which
 * IsPassedEnoughTimeToEngage later reads to space out reviews.
 */
package org.dorvorix.clientengaging.sdk.domain.interactor

import java.util.Date
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.data.ClientEngagingRepository
import org.dorvorix.either.Either

class SaveEngagingDate(
    private val repository: ClientEngagingRepository
) : UseCase<UseCase.None, Date>() {

    override suspend fun run(params: Date): Either<Failure<*>, None> =
        repository.saveEngagingDate(params)
}
