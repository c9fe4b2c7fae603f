/*
 * Hands out the repository's LiveData of notification tiles without loading anything itself. New
 * values come only when some other call loads the tiles.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import androidx.lifecycle.LiveData
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.either.Either

/**
 * The notification tiles, updated each time the tiles are loaded.
 */
class ObserveTiles(
    private val repository: TilesRepository
) : UseCase<LiveData<List<Tile>>, UseCase.None>() {

    /**
     * The Either is returned as the repository gives it. On failure there is no LiveData to
     * observe.
     */
    override suspend fun run(params: None): Either<Failure<*>, LiveData<List<Tile>>> =
        repository.observeNotificationTiles()
}
