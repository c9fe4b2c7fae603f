/*
 * Use case that returns popular top-up amounts for an optional id, passing the id to
 * TopupRepository when one is given.
 */
package org.dorvorix.core.clean.feature.sdk.topup.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.data.TopupRepository
import org.dorvorix.either.Either

class GetPopularAmounts(
    private val topupRepository: TopupRepository
) : UseCase<List<Long>, Long?>() {

    override suspend fun run(params: Long?): Either<Failure<*>, List<Long>> {
        return when (params) {
            // A null id returns an empty success without calling the repository.
            null -> Either.Right(emptyList())
            else -> topupRepository.getPopularTopupAmounts(params)
        }
    }
}
