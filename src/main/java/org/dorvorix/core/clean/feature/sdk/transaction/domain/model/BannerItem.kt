package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

/**
 * The banner on top of the history; an empty imageUrl means there is no banner.
 */
data class BannerItem(val imageUrl: String) : AccountHistoryItem {

    fun isNotEmpty() = imageUrl.isNotEmpty()

    override fun isTheSameWith(other: AccountHistoryItem?): Boolean = other is BannerItem

    override fun areContentsTheSameWith(other: AccountHistoryItem): Boolean = other == this
}
