package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.either.Either

/**
 * Marks the tiles with the given ids as read in one request.
 */
class MarkTilesListAsRead(
    private val repository: TilesRepository
) : UseCase<UseCase.None, List<Long>>() {

    override suspend fun run(params: List<Long>): Either<Failure<*>, None> =
        repository.markTilesAsRead(params)
}
