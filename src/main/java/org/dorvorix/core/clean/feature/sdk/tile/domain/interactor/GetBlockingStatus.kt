/*
 * Reduces a fresh tile load to a single blocking status. The reduction itself is done by
 * GetBlockingStatusRunLambda.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * Loads the tiles and gives the greatest blocking status among them.
 */
class GetBlockingStatus(
    private val repository: TilesRepository
) : UseCase<BlockingStatus, UseCase.None>() {

    /**
     * A failed load is passed through as its failure. The lambda runs only on a successfully
     * loaded list.
     */
    override suspend fun run(params: None): Either<Failure<*>, BlockingStatus> =
        repository.getTiles().map(GetBlockingStatusRunLambda)
}
