package org.dorvorix.core.clean.feature.ui.transaction.list.model

import java.util.Date
import org.dorvorix.base.extension.emptyDate
import org.dorvorix.core.activity.home.model.HasDate

/**
 * One row of the history list: a banner, a tile or a transaction. The item decides its own view
 * type and how it compares with others.
 */
interface AccountHistoryItemPresentation : HasDate {

    val viewType: Int

    fun isTheSameWith(other: AccountHistoryItemPresentation?): Boolean

    fun areContentsTheSameWith(other: AccountHistoryItemPresentation): Boolean

    /**
     * Stands for no item.
     */
    object Empty : AccountHistoryItemPresentation {
        override var date: Date = emptyDate()

        override val viewType: Int = 0

        override fun isTheSameWith(other: AccountHistoryItemPresentation?): Boolean = other === this

        override fun areContentsTheSameWith(other: AccountHistoryItemPresentation): Boolean = other === this
    }
}
