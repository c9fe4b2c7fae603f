package org.dorvorix.core.clean.feature.sdk.tile.domain.model

/**
 * A communication tile: a message from the bank shown among the notifications or in an account's
 * history, which may block the client.
 */
data class Tile(
    val id: Long,
    val blockingStatus: BlockingStatus,
    var isRead: Boolean,
    val name: String,
    val message: String,
    val supervisionLinkedId: Long,
    val priority: Long,
    val requestTypeId: Long
)
