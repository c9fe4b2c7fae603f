/*
 * Maps the received tile list to domain Tile objects, giving each missing field a fixed default.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.converter

import org.dorvorix.core.clean.feature.sdk.tile.data.entity.TileListEntity
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile

/**
 * A null list returns an empty list. Null ids, link, priority and request type become 0, null text
 * becomes empty and a null read flag becomes false. The block code is passed to
 * BlockingStatus.fromCode even when it is null.
 */
internal fun TileListEntity.toTilesList(): List<Tile> = this.communicationTileList
    ?.map { entity ->
        Tile(
            id = entity.cTileId ?: 0L,
            blockingStatus = BlockingStatus.fromCode(entity.doBlock),
            isRead = entity.isRead ?: false,
            message = entity.message.orEmpty(),
            name = entity.shortName.orEmpty(),
            supervisionLinkedId = entity.linkId ?: 0L,
            priority = entity.priority ?: 0L,
            requestTypeId = entity.reqTypeId ?: 0L
        )
    }
    .orEmpty()
