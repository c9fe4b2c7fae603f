/*
 * Banner row for the account history list; a defaultImageRes of -1 marks the EMPTY placeholder.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.model

import java.util.Date

import org.dorvorix.base.extension.emptyDate
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R

data class BannerPresentation(
    val imageUrl: String,
    val defaultImageRes: Int
): AccountHistoryItemPresentation {

    /**
     * Declared outside the constructor, so date is left out of equals, hashCode and copy.
     */
    override var date: Date = emptyDate()

    override val viewType: Int = R.id.rcv_view_type_banner

    fun isNotEmpty() = defaultImageRes != -1

    /**
     * Any two banners count as the same row, whatever their image.
     */
    override fun isTheSameWith(other: AccountHistoryItemPresentation?): Boolean {
        return other is BannerPresentation
    }

    override fun areContentsTheSameWith(other: AccountHistoryItemPresentation): Boolean {
        return other == this
    }

    companion object {
        val EMPTY = BannerPresentation(
            imageUrl = String.empty(),
            defaultImageRes = -1
        )
    }
}
