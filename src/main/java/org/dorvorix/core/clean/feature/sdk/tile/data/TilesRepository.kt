/*
 * Serves notification and account-history tiles from a tiles API and caches them in LiveData that
 * screens observe. getTiles fills the notification tiles and unread count, and the blocking status
 * is derived from those tiles. getAccountHistoryTiles filters the fetched tiles by TileOptions and
 * caches the result, which non-forced calls return. The observe methods only hand out the held
 * LiveData, so nothing is emitted until a fetch posts values. markAsRead trims the cached history
 * before it calls the server.
 */
package org.dorvorix.core.clean.feature.sdk.tile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.tile.data.entity.TileIdsEntity
import org.dorvorix.core.clean.feature.sdk.tile.data.entity.TileListEntity
import org.dorvorix.core.clean.feature.sdk.tile.domain.converter.toTilesList
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.TileOptions
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.either.Either

interface TilesRepository {
    
    fun observeNotificationTiles(): Either<Failure<*>, LiveData<List<Tile>>>
    
    fun observeAccountHistoryTiles(): Either<Failure<*>, LiveData<List<Tile>>>
    
    fun observeBlockingStatus(): Either<Failure<*>, LiveData<BlockingStatus>>
    
    fun observeUnreadCount(): Either<Failure<*>, LiveData<Long>>
    
    fun getTiles(): Either<Failure<*>, List<Tile>>
    
    fun getAccountHistoryTiles(
        options: TileOptions,
        force: Boolean = true
    ): Either<Failure<*>, List<Tile>>
    
    fun markAsRead(tileId: Long): Either<Failure<*>, UseCase.None>
    
    fun markTilesAsRead(tileIds: List<Long>): Either<Failure<*>, UseCase.None>

    /**
     * The cached LiveData lives in each instance, so observers see a fetch only when it is made on
     * the same instance they observe.
     */
    class Network constructor(
        private val tilesApi: TilesApi
    ) : Repository(), TilesRepository {
        
        private var blockingStatus: LiveData<BlockingStatus> by blockingStatus()
        
        // Only mapToTiles writes this, so only getTiles updates it.
        private val notificationTiles = MutableLiveData<List<Tile>>()
        private val accountHistoryTiles = MutableLiveData<List<Tile>>()
        private val unreadNotificationsCount = MutableLiveData<Long>()
        
        init {
            // The highest blocking status among the notification tiles
            blockingStatus = notificationTiles.map {
                // Recomputed on every post to notificationTiles while observed, using
                // BlockingStatus's own ordering: tiles with NONE and a higher status yield the
                // higher one, and an empty list yields NONE.
                it.map { tile -> tile.blockingStatus }
                    .maxOrNull() ?: BlockingStatus.NONE
            }
        }

        override fun getTiles(): Either<Failure<*>, List<Tile>> = request(
            tilesApi.getTiles(),
            TileListEntity.EMPTY,
            ::mapToTiles
        )
        
        // Fetches and caches the tiles when forced, otherwise returns the cached ones.
        override fun getAccountHistoryTiles(
            options: TileOptions,
            force: Boolean
        ): Either<Failure<*>, List<Tile>> =
            if (force) {
                request(
                    tilesApi.getAccountHistoryTiles(),
                    TileListEntity.EMPTY,
                    { filterTiles(it.toTilesList(), options).also { tiles -> accountHistoryTiles.postValue(tiles) } }
                )
            } else {
                // Returns the last posted list, or an empty one before any fetch. The options
                // argument is not applied here, so the list reflects the options of the last
                // forced call. postValue is asynchronous, so a value posted just before this call
                // may not be visible yet.
                Either.Right(accountHistoryTiles.value.orEmpty())
            }

        override fun observeNotificationTiles(): Either<Failure<*>, LiveData<List<Tile>>> =
            Either.Right(notificationTiles)

        override fun observeAccountHistoryTiles(): Either<Failure<*>, LiveData<List<Tile>>> =
            Either.Right(accountHistoryTiles)

        override fun observeBlockingStatus(): Either.Right<LiveData<BlockingStatus>> =
            Either.Right(blockingStatus)

        override fun observeUnreadCount(): Either.Right<MutableLiveData<Long>> =
            Either.Right(unreadNotificationsCount)
        
        override fun markAsRead(tileId: Long): Either<Failure<*>, UseCase.None> {
            // postValue applies the removal later on the main thread, and the list is not restored
            // if the server call below fails.
            accountHistoryTiles.postValue(
                accountHistoryTiles.value.orEmpty().toMutableList().filterNot { it.id == tileId }
            )

            return request(tilesApi.markAsRead(tileId))
        }

        // Unlike markAsRead, this leaves the cached lists and the unread count untouched.
        override fun markTilesAsRead(tileIds: List<Long>): Either<Failure<*>, UseCase.None> =
            request(
                tilesApi.markTilesAsRead(TileIdsEntity(tileIds))
            )
        
        private fun mapToTiles(
            tilesEntity: TileListEntity
        ): List<Tile> =
            tilesEntity.toTilesList().also {
                notificationTiles.postValue(it)
                // A missing count is posted as 0.
                unreadNotificationsCount.postValue(tilesEntity.unreadMessageCount ?: 0)
            }

        private fun filterTiles(tiles: List<Tile>, options: TileOptions): List<Tile> =
            tiles.filter {
                // A tile with request type 920 stays only if options.canLinkCard is true, and one
                // with 850 stays only if canOrderPlasticCard is true; every other type is kept.
                // For example, with canLinkCard false, every 920 tile is dropped.
                when (it.requestTypeId) {
                    920L -> options.canLinkCard
                    850L -> options.canOrderPlasticCard
                    else -> true
                }
            }
    }
}
