/*
 * Captures a tile list so that a later suspend call hands it to the view model's postTiles.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile

internal class PostTilesBlock(private val model: NotificationsViewModel, private val items: List<Tile>) {
    suspend fun invoke() {
        model.postTiles(items)
    }
}
