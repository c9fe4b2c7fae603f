/*
 * Holds one tile as received, with every field nullable so the converter can replace missing
 * values with defaults.
 */
package org.dorvorix.core.clean.feature.sdk.tile.data.entity

data class TileEntity(
    val cTileId: Long?,
    val doBlock: Long?,
    val isRead: Boolean?,
    val message: String?,
    val priority: Long?,
    val reqTypeId: Long?,
    val linkId: Long?,
    val shortName: String?
)
