/*
 * Reduces tiles to their highest BlockingStatus by that type's natural order, returning NONE for
 * an empty list.
 */
package org.dorvorix.core.clean.feature.sdk.tile.domain.interactor

import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile

internal val GetBlockingStatusRunLambda: (List<Tile>) -> BlockingStatus = {
    val statuses = it.maxByOrNull(Tile::blockingStatus)?.blockingStatus

    statuses ?: BlockingStatus.NONE
}
