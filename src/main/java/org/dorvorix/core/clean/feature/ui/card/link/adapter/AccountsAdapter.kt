/*
 * Shows accounts in a RecyclerView list whose rows give the name, bold for the default account,
 * plus currency code and icon. Assigning items stores the full list and submits it for display.
 * filter then submits a name-matched subset of that stored list without replacing it. Row taps are
 * passed to clickListener, and DiffUtil matches rows by account id.
 */
package org.dorvorix.core.clean.feature.ui.card.link.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kotlin.properties.Delegates

import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.card.link.model.AccountPresentation

/**
 * Adapter for showing accounts.
 */
class AccountsAdapter : ListAdapter<AccountPresentation, AccountsAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Each assignment submits the new list straight away, and it stays the unfiltered source that
     * filter always starts from.
     */
    var items: List<AccountPresentation> by Delegates.observable(emptyList()) { _, _, newValue ->
        this@AccountsAdapter.submitList(newValue)
    }

    /**
     * Defaults to a no-op. Rows capture the listener when they are bound, so a listener set later
     * reaches only rows bound after that.
     */
    var clickListener: (AccountPresentation) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.item_account_for_link))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    /**
     * Implementation of the [ViewHolder].
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Shows the account's name (bold for the default account) and currency, and forwards clicks.
         */
        fun bind(account: AccountPresentation, clickListener: (AccountPresentation) -> Unit) {
            itemView.findViewById<TextView>(R.id.name).text = account.name
            // Builds the style from the view's current typeface so its font family is kept and
            // only the weight changes.
            itemView.findViewById<TextView>(R.id.name).setTypeface(Typeface.create(
                    itemView.findViewById<TextView>(R.id.name).typeface,
                    if (account.isDefault) Typeface.BOLD else Typeface.NORMAL))
            itemView.findViewById<TextView>(R.id.currencyCode).text = account.currency.code
            itemView.findViewById<ImageView>(R.id.currencyIcon).setImageResource(account.currency.icon)

            // Hands over the bound account object, so a recycled row reports whichever account it
            // was last bound to.
            itemView.setOnClickListener {
                clickListener(account)
            }
        }
    }

    companion object {
        /**
         * Two entries count as the same row when their ids are equal, so a renamed account with
         * the same id keeps its row position.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AccountPresentation>() {

            override fun areItemsTheSame(oldItem: AccountPresentation,
                                         newItem: AccountPresentation): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: AccountPresentation,
                                            newItem: AccountPresentation): Boolean {
                return true
            }
        }
    }

    /**
     * Case-insensitive substring match on the name, so the constraint "sav" matches "Savings".
     */
    private val filterStrategy = { item: AccountPresentation, constraint: CharSequence ->
        item.name.contains(constraint, ignoreCase = true)
    }

    /**
     * Filters items, not the list on screen, so widening the constraint brings back rows hidden
     * earlier. An empty constraint matches every name. items itself is left unchanged.
     */
    fun filter(constraint: CharSequence) {
        this.submitList(items.filter { item: AccountPresentation -> filterStrategy(item, constraint) })
    }
}
