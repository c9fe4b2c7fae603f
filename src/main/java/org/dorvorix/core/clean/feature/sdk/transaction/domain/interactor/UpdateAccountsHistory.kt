/*
 * Refreshes one account's banners, history tiles and transactions at the same time on the IO
 * dispatcher and returns the three results as a flow. run first loads the account, because the
 * tile options depend on its card flags. It then starts three async jobs and waits for all of
 * them.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.banner.data.BannerRepository
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.TileOptions
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.either.Either
import org.dorvorix.either.map

class UpdateAccountsHistory(
    private val accountId: Long,
    private val historyRepository: AccountsHistoryRepository,
    private val bannerRepository: BannerRepository,
    private val tilesRepository: TilesRepository,
    private val accountsRepository: AccountsRepository
) : UseCase<Flow<Either<Failure<*>, UseCase.None>>, Boolean>() {


    /**
     * run only ever returns Right, so a failure from a single refresh shows up only as one element
     * of the returned flow, and params is passed unchanged to updateTransactions.
     */
    override suspend fun run(params: Boolean): Either.Right<Flow<Either<Failure<*>, UseCase.None>>> =
        Either.Right(withContext(Dispatchers.IO) {
            // An account that fails to load falls back to the empty account
            val account = when (val result = accountsRepository.getAccount(accountId)) {
                is Either.Left -> Account.EMPTY
                is Either.Right -> result.b
            }
            val tileOptions = TileOptions(
                account.plasticCard.canLink,
                account.plasticCard.canOpen
            )

            // awaitAll returns results in argument order (banner, tiles, transactions) whatever
            // the finishing order, and if one job throws it rethrows, cancelling the others.
            awaitAll(
                async { bannerRepository.updateBanner() },
                async {
                    // Mapping the tile result to None gives all three jobs the same Either type
                    // that the flow emits.
                    tilesRepository.getAccountHistoryTiles(tileOptions)
                        .map { UseCase.None }
                },
                async { historyRepository.updateTransactions(accountId, params) }
            )
                .asFlow()
        })
}
