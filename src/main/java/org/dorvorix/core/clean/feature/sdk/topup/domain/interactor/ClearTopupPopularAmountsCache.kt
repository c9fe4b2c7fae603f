package org.dorvorix.core.clean.feature.sdk.topup.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.data.TopupRepository
import org.dorvorix.either.Either

/**
 * Drops the cached popular amounts, so the next read asks the server again.
 */
class ClearTopupPopularAmountsCache(
    private val topupRepository: TopupRepository
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: UseCase.None): Either<Failure<*>, UseCase.None> =
        topupRepository.clear()
}
