/*
 * Pairs a tile list with an unread count, and EMPTY gives an empty list with a null count.
 */
package org.dorvorix.core.clean.feature.sdk.tile.data.entity

data class TileListEntity(
    val communicationTileList: List<TileEntity>?,
    val unreadMessageCount: Long?
) {

    companion object {
        val EMPTY = TileListEntity(emptyList(), null)
    }
}
