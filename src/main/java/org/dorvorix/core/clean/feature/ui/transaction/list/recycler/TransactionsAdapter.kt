/*
 * Shows a mixed account history list of banners, tiles and transactions, and diffs submitted lists
 * with the items' own identity and content checks. Each item's viewType picks the layout and
 * holder, and onBindViewHolder casts the item to the type matching its holder before binding. Row
 * clicks go through the injected navigation object, which receives the row view and a callback
 * that reports the item to onItemClickListener. Tile dismissal goes straight to
 * removeTileClickListener.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AccountHistoryItemPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.BannerPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TilePresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.navigation.TransactionsNavigation

internal class TransactionsAdapter(
    private val transactionsNavigation: TransactionsNavigation,
    private val removeTileClickListener: (TilePresentation) -> Unit,
    private val onItemClickListener: (AccountHistoryItemPresentation) -> Unit
) : ListAdapter<AccountHistoryItemPresentation, ItemViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * Any view type other than the banner and tile ids gets the transaction layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        when (viewType) {
            R.id.rcv_view_type_banner -> BannerViewHolder(
                parent.inflate(R.layout.item_banner)
            )
            R.id.rcv_view_type_tile -> TileViewHolder(
                parent.inflate(R.layout.item_tile_transaction)
            )
            else -> TransactionViewHolder(
                parent.inflate(R.layout.item_transaction)
            )
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The when has no else branch, so it compiles only while ItemViewHolder has exactly these
        // subclasses; a new holder type needs a branch here.
        return when (holder) {
            is BannerViewHolder -> bindOn(holder, position)
            is TransactionViewHolder -> bindOn(holder, position)
            is TileViewHolder -> bindOn(holder, position)
        }
    }

    /**
     * Widens getItem from protected to public so code holding the adapter can read the item at a
     * position.
     */
    public override fun getItem(position: Int): AccountHistoryItemPresentation = super.getItem(position)

    override fun submitList(list: List<AccountHistoryItemPresentation>?) {
        // Read before submitting, since itemCount changes once the diff is applied.
        val previousDataSetItemCount = itemCount

        // The commit callback runs after the new list is applied. For example, a previous list of
        // 5 items leads to notifyItemChanged(4), which rebinds the old last row.
        super.submitList(list) {
            updatePreviousDataSetLastItemDecorations(previousDataSetItemCount)
        }
    }

    /**
     * Whenever a new data set is received we need to update the previous data set to reflect any
     * changes in its layout (e.g. first, standard or last item decoration).
     *
     * @param previousDataSetItemCount the previous data set item count.
     */
    private fun updatePreviousDataSetLastItemDecorations(previousDataSetItemCount: Int) {
        // if the previous item last count is zero, there is nothing to be updated
        if (previousDataSetItemCount > 0) {
            notifyItemChanged(previousDataSetItemCount - 1)
        }
    }

    private fun bindOn(
        holder: BannerViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder made this holder for the item's banner view
        // type; a mismatched viewType would throw ClassCastException here.
        holder.bind(
            getItem(position) as BannerPresentation,
        ) { view, banner: BannerPresentation ->
            transactionsNavigation.setupBannerNavigation(view) {
                onItemClickListener(banner)
            }
        }
    }

    private fun bindOn(
        holder: TileViewHolder,
        position: Int
    ) {
        holder.bind(
            getItem(position) as TilePresentation,
            { view, tile: TilePresentation ->
                transactionsNavigation.setupTileNavigation(view) {
                    onItemClickListener(tile)
                }
            },
            removeTileClickListener
        )
    }

    private fun bindOn(
        holder: TransactionViewHolder,
        position: Int
    ) {
        holder.bind(
            getItem(position) as TransactionPresentation,
        ) { view: View, transaction: TransactionPresentation ->
            transactionsNavigation.setupTransactionNavigation(view) {
                onItemClickListener(transaction)
            }
        }
    }

    companion object {
        /**
         * Identity and content comparison are delegated to the items, so DiffUtil decides moves
         * and rebinds from isTheSameWith and areContentsTheSameWith.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AccountHistoryItemPresentation>() {
            override fun areItemsTheSame(
                oldItem: AccountHistoryItemPresentation,
                newItem: AccountHistoryItemPresentation
            ): Boolean = oldItem.isTheSameWith(newItem)

            override fun areContentsTheSame(
                oldItem: AccountHistoryItemPresentation,
                newItem: AccountHistoryItemPresentation
            ): Boolean = oldItem.areContentsTheSameWith(newItem)
        }
    }
}
