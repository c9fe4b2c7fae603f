/*
 * Loads the tiles only for the side effect of loading and throws the list away. The caller learns
 * only whether the load succeeded.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * Reloads the tiles, so the observed blocking status follows them.
 */
class FetchBlockingStatus(
    private val repository: TilesRepository
) : UseCase<UseCase.None, UseCase.None>() {

    /**
     * map leaves a Left failure from getTiles untouched and turns any loaded list into None.
     */
    override suspend fun run(params: None): Either<Failure<*>, None> =
        repository.getTiles().map { None }
}
