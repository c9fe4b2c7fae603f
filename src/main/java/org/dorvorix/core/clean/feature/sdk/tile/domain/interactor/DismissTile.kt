package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.either.Either
import org.dorvorix.either.onRight

/**
 * Dismisses a tile from the history of the account with the given id: the tile is marked as read,
 * and the account is loaded anew next time.
 */
class DismissTile(
    private val id: Long,
    private val accountsRepository: AccountsRepository,
    private val repository: TilesRepository
) : UseCase<UseCase.None, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, None> =
        repository.markAsRead(params).onRight { accountsRepository.markAccountAsIrrelevant(id) }
}
