package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

/**
 * One row of an account's history: a banner, a tile or a transaction.
 */
interface AccountHistoryItem {

    fun isTheSameWith(other: AccountHistoryItem?): Boolean

    fun areContentsTheSameWith(other: AccountHistoryItem): Boolean

    /**
     * Stands for no item, e.g. when no top visible item was saved.
     */
    object Empty : AccountHistoryItem {
        override fun isTheSameWith(other: AccountHistoryItem?): Boolean = other === this

        override fun areContentsTheSameWith(other: AccountHistoryItem): Boolean = other === this
    }
}
