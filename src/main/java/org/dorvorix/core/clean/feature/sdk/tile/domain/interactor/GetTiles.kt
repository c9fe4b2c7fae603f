/*
 * Exposes the repository's tile list as a use case that takes no parameters.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.either.Either

class GetTiles(
    private val tilesRepository: TilesRepository
) : UseCase<List<Tile>, UseCase.None>() {

    /**
     * The repository's Either is passed through as it is, so its failures are not mapped and its
     * tiles are not filtered.
     */
    override suspend fun run(params: None): Either<Failure<*>, List<Tile>> = tilesRepository.getTiles()
}
