package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import androidx.lifecycle.LiveData
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.either.Either

/**
 * The count of unread notifications the server gave with the last tiles.
 */
class ObserveUnreadCount(
    private val repository: TilesRepository
) : UseCase<LiveData<Long>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, LiveData<Long>> =
        repository.observeUnreadCount()
}
