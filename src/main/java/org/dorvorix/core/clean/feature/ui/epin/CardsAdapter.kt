/*
 * Shows CardPresentation items as card views in a RecyclerView and reports taps through the
 * callback given at construction. ListAdapter compares each submitted list against the previous
 * one with DIFF_CALLBACK, onCreateViewHolder inflates one item binding per holder, and
 * onBindViewHolder passes the item and the callback to the holder.
 */
package org.dorvorix.core.clean.feature.ui.epin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.core.clean.feature.ui.epin.extension.setCard
import org.dorvorix.core.clean.feature.ui.epin.model.CardPresentation
import org.dorvorix.core.databinding.ItemCardEpinBinding

class CardsAdapter(
    private val clickListener: (CardPresentation) -> Unit
) : ListAdapter<CardPresentation, CardsAdapter.CardViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val itemBinding = ItemCardEpinBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CardViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    class CardViewHolder(
        private val itemBinding: ItemCardEpinBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Rebinding replaces the earlier click listener, so a recycled view reports the item it
         * currently shows.
         */
        fun bind(item: CardPresentation, clickListener: (CardPresentation) -> Unit) {
            with(itemBinding.card) {
                setCard(item)
                setArrowVisibility(false)
                setOnClickListener { clickListener(item) }
            }
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CardPresentation>() {

            override fun areItemsTheSame(
                oldItem: CardPresentation,
                newItem: CardPresentation
            ): Boolean = with(oldItem) {
                // Identity rests on id alone, so a card whose name changes but keeps its id is
                // updated in place instead of being removed and reinserted.
                id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: CardPresentation,
                newItem: CardPresentation
            ): Boolean = with(oldItem) {
                // Only these five fields decide whether a row is redrawn; a change in any other
                // CardPresentation field leaves the shown view as it was.
                accountName == newItem.accountName &&
                        maskedPan == newItem.maskedPan &&
                        cardType == newItem.cardType &&
                        cardNetworkIcon == newItem.cardNetworkIcon &&
                        currencyIcon == newItem.currencyIcon
            }
        }
    }
}
