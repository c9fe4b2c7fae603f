/*
 * Wraps a list of tile identifiers that may be absent entirely.
 */
package org.dorvorix.core.clean.feature.sdk.tile.data.entity

data class TileIdsEntity(
    val tileIds: List<Long>?
)
