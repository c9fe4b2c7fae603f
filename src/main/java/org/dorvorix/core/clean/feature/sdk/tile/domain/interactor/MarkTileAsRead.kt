/*
 * Forwards one tile id to the repository to mark that tile as read.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.either.Either

/**
 * Marks the tile with the given id as read.
 */
class MarkTileAsRead(
    private val repository: TilesRepository
) : UseCase<UseCase.None, Long>() {

    /**
     * Unlike DismissTile, this marks no account as irrelevant, so account data is not reloaded
     * because of it.
     */
    override suspend fun run(params: Long): Either<Failure<*>, None> =
        repository.markAsRead(params)
}
