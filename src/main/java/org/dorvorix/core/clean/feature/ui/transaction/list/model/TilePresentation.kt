/*
 * Tile row for the account history list; rows match by id, and a change in any constructor field
 * makes their contents differ.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.model

import java.util.Date

import org.dorvorix.base.extension.emptyDate
import org.dorvorix.core.R

data class TilePresentation(
    val id: Long,
    val name: String,
    val icon: Int,
    val message: String,
    val supervisionLinkedId: Long,
    val requestTypeId: Long
): AccountHistoryItemPresentation {

    /**
     * Outside the constructor, so date never affects equals or the content check below.
     */
    override var date: Date = emptyDate()

    override val viewType: Int = R.id.rcv_view_type_tile

    override fun isTheSameWith(other: AccountHistoryItemPresentation?): Boolean {
        return other is TilePresentation && other.id == this.id
    }

    override fun areContentsTheSameWith(other: AccountHistoryItemPresentation): Boolean {
        return other == this
    }
}
