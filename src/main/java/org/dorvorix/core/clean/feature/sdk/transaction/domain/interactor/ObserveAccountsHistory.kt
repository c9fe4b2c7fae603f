/*
 * Merges three live sources for one account (a banner, a tile list and a transaction list) into
 * one observable list ordered banner, tiles, transactions. Each source callback launches a
 * coroutine that takes the mutex, rebuilds the list from merged, stores the result back in merged
 * and posts it. Merges therefore run one at a time, and each one starts from the result of the
 * last. A repository failure is replaced by an empty LiveData, so that part of the list stays
 * absent.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.banner.data.BannerRepository
import org.dorvorix.core.clean.feature.sdk.banner.domain.model.Banner
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toTileItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.BannerItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TileItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem
import org.dorvorix.either.Either

class ObserveAccountsHistory(
    accountId: Long,
    historyRepository: AccountsHistoryRepository,
    bannerRepository: BannerRepository,
    tilesRepository: TilesRepository
) : UseCase<MediatorLiveData<List<AccountHistoryItem>>, Long>() {

    /**
     * SupervisorJob keeps one failed merge from cancelling the scope for later merges.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mutex by lazy { Mutex() }
    private val historyItems = MediatorLiveData<List<AccountHistoryItem>>()
    /** The last merged list: postValue sets historyItems.value only later, so each merge builds on this one. */
    @Volatile private var merged: List<AccountHistoryItem>? = null

    init {
        // On Left, here and in the two sources below, the fallback MutableLiveData holds no value,
        // so its callback never fires.
        val bannerLiveData = when (val result = bannerRepository.observeBanner()) {
            is Either.Left -> MutableLiveData<Banner>()
            is Either.Right -> result.b
        }.map { banner ->
            BannerItem(banner.imageUrl)
        }
        val tilesLiveData = when (val result = tilesRepository.observeAccountHistoryTiles()) {
            is Either.Left -> MutableLiveData<List<Tile>>()
            is Either.Right -> result.b
        }.map { tiles ->
            tiles.map { it.toTileItem() }
        }
        val transactionsLiveData = when (val result = historyRepository.observeTransactions(accountId)) {
            is Either.Left -> MutableLiveData<List<TransactionItem>>()
            is Either.Right -> result.b
        }

        // An empty banner posts nothing, so a banner already in the list stays there.
        historyItems.addSource(bannerLiveData) { banner ->
            if (banner.isNotEmpty()) synchronized {
                historyItems.postValue(mergeBannerIntoHistory(banner).also { merged = it })
            }
        }
        historyItems.addSource(tilesLiveData) { tiles ->
            synchronized { historyItems.postValue(mergeTilesIntoHistory(tiles).also { merged = it }) }
        }
        historyItems.addSource(transactionsLiveData) { transactions ->
            synchronized { historyItems.postValue(mergeTransactionsIntoHistory(transactions).also { merged = it }) }
        }
    }

    /**
     * params is ignored and each call returns the same mediator, whose sources are observed only
     * while it has active observers.
     */
    override suspend fun run(params: Long) = Either.Right(historyItems)

    /**
     * Old TransactionItems are dropped and the new ones are appended at the end, e.g. [Banner,
     * Tile, Tx1] with [Tx2, Tx3] gives [Banner, Tile, Tx2, Tx3].
     */
    internal fun mergeTransactionsIntoHistory(transactions: List<TransactionItem>) =
        (merged?.toMutableList() ?: mutableListOf<AccountHistoryItem>())
            .filterNot { it is TransactionItem }
            .toMutableList()
            .apply { addAll(transactions) }

    internal fun mergeTilesIntoHistory(tiles: List<TileItem>) =
        (merged ?: emptyList()).run {
            // idx is taken before old tiles are removed; tiles only ever sit after the last
            // banner, so removing them leaves that index valid.
            val idx = getIndexBetweenBannerAndTransactions(this)
            toMutableList().apply {
                removeAll { it is TileItem }
                addAll(idx, tiles)
            }
        }

    /**
     * The new banner replaces any old one and always goes to index 0.
     */
    internal fun mergeBannerIntoHistory(banner: BannerItem) =
        (merged ?: emptyList()).toMutableList().apply {
            removeAll { it is BannerItem }
            if (banner.isNotEmpty()) add(0, banner)
        }

    private fun getIndexBetweenBannerAndTransactions(items: List<AccountHistoryItem>): Int {
        var idx = -1
        items.listIterator(items.size).run {
            while (hasPrevious()) {
                // previous() has already moved the cursor back, so nextIndex() is the banner's own
                // index.
                if (previous() is BannerItem) {
                    idx = nextIndex()
                    break
                }
            }
        }
        // [Banner, Tile, Tx] gives 1, just after the banner; a list with no banner gives 0, so
        // tiles go first.
        return if (idx < 0) 0 else idx + 1
    }

    // Runs the block on the background scope while holding the mutex.
    private fun synchronized(block: () -> Unit) = scope.launch {
        // Waiting merges suspend until the lock is free instead of blocking a thread.
        mutex.withLock { block() }
    }
}
