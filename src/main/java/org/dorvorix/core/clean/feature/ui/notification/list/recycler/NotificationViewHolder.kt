/*
 * Fills one notification row from a NotificationPresentation and rebuilds its action buttons on
 * every bind. bind writes the text, icon and visibility fields, then hands off to
 * configureActionButtons. configureActionButtons swaps in a fresh button view and ties its blocked
 * state to the holder's blockingStatus LiveData, but only while that view is attached to a window.
 * The file-private View extensions at the bottom look up each child by id every time they are
 * read.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.recycler

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.view.ActionButtonDirector

internal class NotificationViewHolder(
    private val actionButtonDirector: ActionButtonDirector<NotificationPresentation>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * A LiveData, going by the observeForever and removeObserver calls below; it is shared by
     * every button set this holder creates.
     */
    private val blockingStatus by itemView.blockingStatus()

    /**
     * Called again each time the holder is recycled, so every field is written on every call and
     * nothing from the previous notification is left behind.
     */
    fun bind(notification: NotificationPresentation, clickListener: (NotificationPresentation) -> Unit) {
        with(itemView) {
            type?.text = notification.type
            time?.text = notification.dateString
            status?.setBackgroundResource(notification.transaction.statusIcon)
            merchantName?.text = notification.transaction.merchantName
            unreadIcon?.visibility = if (notification.isNotRead) View.VISIBLE else View.GONE

            // The text and colour are set even when the amount is hidden, so the view stays
            // consistent if it is shown again.
            amount.visibility = if (notification.transaction.amount.isEmpty) View.GONE else View.VISIBLE
            amount.text = notification.transaction.amount.toString()
            amount.setTextColor(getColor(notification.transaction.financialType))

            fee.visibility = if (notification.transaction.feeAmount.isEmpty) View.GONE else View.VISIBLE
            // The currency symbol and the coin value, converted by coinsToString, fill the format
            // arguments; a null value passes null straight through.
            fee.text = context.getString(
                R.string.payment_fee_currency_amount,
                notification.transaction.feeAmount.currencySymbol,
                notification.transaction.feeAmount.value?.coinsToString()
            )
            progressContainer.visibility = if (notification.isInProcessing) View.VISIBLE else View.GONE

            configureActionButtons(notification)

            // The listener is replaced on each bind, so a recycled row reports the notification it
            // currently shows.
            setOnClickListener { clickListener(notification) }
        }
    }

    /**
     * The director may return null, and then the container is left empty.
     */
    private fun configureActionButtons(notification: NotificationPresentation) {
        with(itemView) {
            val buttons = actionButtonDirector.make(notification.actionsType, notification)
            actionButtonsContainer?.let { container ->
                container.removeAllViews()
                buttons?.let {
                    container.addView(buttons)
                    // The observer is added on attach and removed on detach, so the forever
                    // observation never outlives the button's time on screen.
                    buttons.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            blockingStatus.observeForever(liveDataObserver)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            blockingStatus.removeObserver(liveDataObserver)
                        }

                        // Maps each emitted status to the buttons' blocked flag, for example a
                        // status for which BlockingStatus.isBlocked is true sets isBlocked to
                        // true.
                        val blockingStatusObserver: (BlockingStatus) -> Unit = { blockingStatus ->
                            buttons.isBlocked = BlockingStatus.isBlocked(blockingStatus)
                        }

                        // Same instance for register and unregister so detaching really removes it
                        private val liveDataObserver = Observer<BlockingStatus> { blockingStatus ->
                            blockingStatusObserver(blockingStatus)
                        }

                    })
                }
            }
        }
    }

    /**
     * Resolves a theme attribute against the item's context, so colours follow the current theme;
     * for example, CREDIT resolves colorAmountCredit.
     */
    private fun getColor(financialType: FinancialType): Int {
        with(itemView) {
            val color = when (financialType) {
                FinancialType.DEBIT -> R.attr.colorAmountDebit
                FinancialType.CREDIT -> R.attr.colorAmountCredit
                FinancialType.NONE -> R.attr.colorOnSurface
            }
            return context.getAttributeColor(color)
        }
    }
}

// Views of item_notification
private val View.type: TextView get() = findViewById(R.id.type)
private val View.time: TextView get() = findViewById(R.id.time)
private val View.status: ImageView get() = findViewById(R.id.status)
private val View.merchantName: TextView get() = findViewById(R.id.merchantName)
private val View.unreadIcon: ImageView get() = findViewById(R.id.unreadIcon)
private val View.amount: TextView get() = findViewById(R.id.amount)
private val View.fee: TextView get() = findViewById(R.id.fee)
private val View.progressContainer: View get() = findViewById(R.id.progressContainer)
/**
 * Every read calls findViewById, and nothing is cached; the file-private scope lets TileViewHolder
 * declare its own unreadIcon without a clash.
 */
private val View.actionButtonsContainer: ViewGroup get() = findViewById(R.id.actionButtonsContainer)
