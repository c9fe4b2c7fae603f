/*
 * Shows top-up cards in a RecyclerView with a text filter layered over ListAdapter. submitList
 * stores the unfiltered list in items and passes only the entries matching filterPattern to
 * ListAdapter's diffing. filter stores a new pattern and resubmits items, and the pattern keeps
 * applying to later submissions. Each row binds the card's name, masked PAN and network icon, and
 * it forwards row and delete-button taps to the listeners passed in.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.topup.card.model.CardPresentation
import org.dorvorix.core.databinding.ItemTopupCardBinding

internal class CardsAdapter(
        private val itemClickListener: (CardPresentation) -> Unit,
        private val deleteClickListener: (CardPresentation) -> Unit
) : ListAdapter<CardPresentation, CardsAdapter.CardViewHolder>(DIFF_CALLBACK) {
    /**
     * Unfiltered copy of the last submitted list; filter re-filters from this and never from the
     * subset currently shown.
     */
    private var items: List<CardPresentation> = emptyList()
    private var filterPattern: String = String.empty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardViewHolder(
            ItemTopupCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, itemClickListener, deleteClickListener)
    }

    override fun submitList(list: List<CardPresentation>?) {
        items = list ?: emptyList()
        // Filtering reads the current pattern, so a list submitted from outside is narrowed the
        // same way as one resubmitted by filter.
        val filtered = list.orEmpty().filter { it.match(filterPattern) }
        super.submitList(filtered)
    }

    fun filter(pattern: String) {
        filterPattern = pattern
        submitList(items)
    }

    class CardViewHolder(private val itemBinding: ItemTopupCardBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
                card: CardPresentation,
                itemClickListener: (CardPresentation) -> Unit,
                deleteClickListener: (CardPresentation) -> Unit
        ) {
            itemBinding.accountNameTextView.text = card.name
            itemBinding.maskedPanTextView.text = card.maskedPan
            itemBinding.accountTypeIcon.setImageResource(card.cardTypeIcon)

            // The listeners are reset on every bind with the current card, so a recycled holder
            // never reports the card it showed before.
            itemBinding.removeCardButton.setOnClickListener { deleteClickListener.invoke(card) }
            itemBinding.root.setOnClickListener { itemClickListener.invoke(card) }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CardPresentation>() {
            // Rows are matched by id. The contents check compares only the three fields that bind
            // shows, so a change to any other field of a card does not rebind its row.
            override fun areItemsTheSame(oldItem: CardPresentation, newItem: CardPresentation): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CardPresentation, newItem: CardPresentation): Boolean {
                return oldItem.name == newItem.name
                        && oldItem.maskedPan == newItem.maskedPan
                        && oldItem.cardTypeIcon == newItem.cardTypeIcon
            }
        }
    }
}
