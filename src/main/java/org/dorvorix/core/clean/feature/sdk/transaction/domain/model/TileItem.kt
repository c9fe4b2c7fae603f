/*
 * A tile row in the history list. Diffing matches tiles by id alone, and treats them as unchanged
 * only when every field is equal.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus

/**
 * A communication tile shown among the history items.
 */
data class TileItem(
    val id: Long,
    val blockingStatus: BlockingStatus,
    val isRead: Boolean,
    val name: String,
    val message: String,
    val supervisionLinkedId: Long,
    val priority: Long,
    val requestTypeId: Long
) : AccountHistoryItem {

    /**
     * Same id means the same row even after isRead or the message changes.
     */
    override fun isTheSameWith(other: AccountHistoryItem?): Boolean =
        other is TileItem && other.id == id

    override fun areContentsTheSameWith(other: AccountHistoryItem): Boolean = other == this
}
