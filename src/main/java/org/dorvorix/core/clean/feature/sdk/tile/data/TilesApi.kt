package org.dorvorix.core.clean.feature.sdk.tile.data

import org.dorvorix.core.clean.feature.sdk.tile.data.entity.TileIdsEntity
import org.dorvorix.core.clean.feature.sdk.tile.data.entity.TileListEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit interface for the client's communication tiles; routes are relative to the base URL.
 */
interface TilesApi {

    /**
     * The tiles shown among the notifications, with the count of unread ones.
     */
    @GET(GET_TILES)
    fun getTiles(): Call<TileListEntity>

    /**
     * The tiles shown in the account history.
     */
    @GET(GET_ACCOUNT_HISTORY_TILES)
    fun getAccountHistoryTiles(): Call<TileListEntity>

    /** The body of the answer is not read. */
    @POST(MARK_AS_READ)
    fun markAsRead(@Path(PARAM_TILE_ID) tileId: Long): Call<Any>

    /** The body of the answer is not read. */
    @POST(MARK_TILES_AS_READ)
    fun markTilesAsRead(@Body tileIds: TileIdsEntity): Call<Any>

    companion object {
        private const val PARAM_TILE_ID = "tileId"

        private const val GET_TILES = "client/tiles"
        private const val GET_ACCOUNT_HISTORY_TILES = "client/tiles/accountHistory"
        private const val MARK_AS_READ = "client/tiles/{$PARAM_TILE_ID}/read"
        private const val MARK_TILES_AS_READ = "client/tiles/read"
    }
}
