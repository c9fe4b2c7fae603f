/*
 * Builds an FddStatus from the repository's tiles, based on whether one particular tile type is
 * present.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.FddStatus
import org.dorvorix.either.Either
import org.dorvorix.either.success

class GetFddStatus(
    private val tilesRepository: TilesRepository
) : UseCase<FddStatus, UseCase.None>() {

    /**
     * Only the first matching tile counts. The flag is true only when no tile matches, and then
     * the message is empty. For example, a matching tile with message "x" gives (false, "x").
     */
    override suspend fun run(params: None): Either<Failure<*>, FddStatus> = getOrReturn(tilesRepository.getTiles()).find { tile ->
        // request type 500 marks the FDD tile
        tile.requestTypeId == 500L
    }.let { fddTile ->
        success(FddStatus(fddTile == null, fddTile?.message.orEmpty()))
    }
}
