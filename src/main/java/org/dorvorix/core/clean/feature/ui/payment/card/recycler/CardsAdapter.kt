/*
 * Shows a filterable list of saved cards in a RecyclerView and forwards row taps and delete-button
 * taps to the two callbacks given at construction. The adapter keeps the full list in items and
 * the current query in filterQuery. submitList stores the full list and hands only the cards that
 * match to ListAdapter. filter changes the query and then resubmits the stored list. DiffUtil
 * treats cards as the same when their ids match and rebinds a row only when the name, pan or
 * network differs.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.core.clean.feature.ui.topup.card.converter.getIcon
import org.dorvorix.core.databinding.ItemCardTransferCardBinding

internal class CardsAdapter(
    private val itemClickListener: (CardModel) -> Unit,
    private val deleteClickListener: (CardModel) -> Unit
) :
    ListAdapter<CardModel, CardsAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Holds the unfiltered list from the last submitList call, so that filter() can apply a new
     * query to all cards and not just to those already shown.
     */
    private var items = listOf<CardModel>()
    /**
     * The query is kept across submitList calls, so fresh data arriving from outside is filtered
     * the same way as the current list.
     */
    private var filterQuery = String.empty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemCardTransferCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = getItem(position)

        holder.bind(card, itemClickListener, deleteClickListener)
    }

    // Keeps the unfiltered list so filter() can reapply a new query
    override fun submitList(list: List<CardModel>?) {
        // A null list is stored as an empty list, so a later filter() call still has a list to
        // resubmit.
        items = list ?: emptyList()
        super.submitList(items.filter {
            it.match(filterQuery)
        })
    }

    /**
     * This works because submitList keeps the full list: after narrowing to query "a" and then
     * widening the query, cards hidden earlier come back.
     */
    fun filter(pattern: String) {
        filterQuery = pattern

        submitList(items)
    }

    class ViewHolder(private val binding: ItemCardTransferCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            card: CardModel,
            itemClickListener: (CardModel) -> Unit,
            deleteClickListener: (CardModel) -> Unit
        ) {
            binding.accountNameTextView.text = card.name
            binding.maskedPanTextView.text = card.pan
            binding.accountTypeIcon.setImageResource(getIcon(card.network))

            // Both listeners are set again on every bind, so a recycled holder reports the card
            // that is bound now and not one from an earlier position.
            binding.removeCardButton.setOnClickListener { deleteClickListener(card) }

            binding.root.setOnClickListener { itemClickListener(card) }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CardModel>() {
            override fun areItemsTheSame(oldItem: CardModel, newItem: CardModel): Boolean {
                // The id decides which old and new entries are the same card; areContentsTheSame
                // then decides only whether that card's row is rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CardModel, newItem: CardModel): Boolean {
                // Only the three fields that bind() displays are compared, so a change to any
                // other field of CardModel does not rebind the row.
                return oldItem.name == newItem.name && oldItem.pan == newItem.pan &&
                        oldItem.network == newItem.network
            }
        }
    }
}
