/*
 * Wraps one notification and its transaction for display in the list, formats its time, and
 * supplies the identity, content and copy checks that NotificationItem requires.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.model

import java.text.SimpleDateFormat
import java.util.Date
import androidx.annotation.IdRes
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.emptyDate
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds

import org.dorvorix.core.utils.DateUtils

/**
 * One notification of the list. Identity rests on its ids; a presentation made from a details
 * reference alone (a push deep link) matches the notification with that reference.
 */
data class NotificationPresentation(
    val ids: NotificationIds,
    val priority: Long,
    val type: String,
    val transaction: TransactionPresentation,
    override val isRead: Boolean,
    val actionsType: ActionsType,
    override var date: Date
) : NotificationItem {

    /**
     * All fields but ids get placeholders: priority 0, empty type, TransactionPresentation.EMPTY,
     * unread, ActionsType.NONE and emptyDate().
     */
    constructor(detailsReference: String) : this(
        NotificationIds(detailsReference),
        0,
        String.empty(),
        TransactionPresentation.EMPTY,
        false,
        ActionsType.NONE,
        emptyDate()
    )

    @IdRes
    override val viewType: Int = R.id.rcv_view_type_notification
    override var isInProcessing: Boolean = false

    val dateString: String
        get() = getDateFormat().format(date)

    /**
     * The data class copy() carries only constructor fields, so isInProcessing resets to false
     * unless the block sets it; the block runs on the new instance, not on this one.
     */
    override fun copy(block: NotificationItem.() -> Unit): NotificationPresentation {
        return copy().also(block)
    }

    override fun isTheSameWith(item: NotificationItem?): Boolean {
        return item is NotificationPresentation && item.ids.isTheSameWith(ids)
    }

    /**
     * Priority and ids are not compared, and the transaction goes through areContentsTheSame, so
     * changes to its id or typeId do not count.
     */
    override fun areContentsTheSameWith(item: NotificationItem): Boolean {
        return item is NotificationPresentation
            && item.type == type
            && item.transaction.areContentsTheSame(transaction)
            && item.actionsType == actionsType
            && item.isRead == isRead
            && item.isInProcessing == isInProcessing
            && item.date == date
    }
}

/**
 * Builds a new HH:mm formatter on each call, so dateString gives 09:05 for a date at five past
 * nine in the formatter's time zone.
 */
private fun getDateFormat(): SimpleDateFormat {
    return DateUtils.getGmtTimeZoneDateFormatWithCurrentLocale("HH:mm")
}
