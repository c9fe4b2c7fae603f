/*
 * Builds one account's history list from four repositories. The banner, account and tile reads
 * each fall back on failure: no banner, Account.EMPTY, or no tiles. So only a failed transaction
 * read turns the whole result into a Left. The account is read only to build TileOptions from its
 * plastic card's canLink and canOpen flags.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.banner.data.BannerRepository
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.TileOptions
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toTileItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.BannerItem
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * The account's history as the list shows it: the banner (when there is one), then the tiles,
 * then the transactions. Tiles and transactions come from the caches where they are relevant.
 */
class GetAccountsHistory(
    private val accountId: Long,
    private val historyRepository: AccountsHistoryRepository,
    private val bannerRepository: BannerRepository,
    private val tilesRepository: TilesRepository,
    private val accountsRepository: AccountsRepository
) : UseCase<List<AccountHistoryItem>, None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<AccountHistoryItem>> {
        // A failed banner read and a banner with no value both give null; neither stops the
        // history from loading.
        val banner = when (val result = bannerRepository.observeBanner()) {
            is Either.Left -> null
            is Either.Right -> result.b.value?.let { BannerItem(it.imageUrl) }
        }
        // On failure Account.EMPTY stands in, so the tile options come from its plastic card
        // instead of the use case failing.
        val account = when (val result = accountsRepository.getAccount(accountId)) {
            is Either.Left -> Account.EMPTY
            is Either.Right -> result.b
        }
        // A tile failure gives an empty list; otherwise each tile is converted with toTileItem,
        // keeping the order returned.
        val tiles = when (val result = tilesRepository.getAccountHistoryTiles(
            TileOptions(account.plasticCard.canLink, account.plasticCard.canOpen),
            false
        )) {
            is Either.Left -> emptyList()
            is Either.Right -> result.b.map { it.toTileItem() }
        }
        // The three reads above finish before this call. A Left here is returned as is, and the
        // banner and tiles are dropped with it.
        return historyRepository.getTransactions(accountId).map { transactions ->
            mutableListOf<AccountHistoryItem>().apply {
                // A BannerItem with an empty imageUrl is skipped. For example, BannerItem("") adds
                // nothing, so the list then starts with the tiles.
                if (banner != null && banner.isNotEmpty()) add(banner)
                addAll(tiles)
                addAll(transactions)
            }
        }
    }
}
