/*
 * Pages through transactions with ViewPager2, one DetailsPageFragment per item, built from the
 * list-model TransactionPresentation. submitList hands new lists to an AsyncListDiffer, which
 * diffs them in the background and then reports changes to this adapter. Every count, lookup and
 * id reads the differ's current list. Transaction ids serve as stable item ids, so
 * FragmentStateAdapter can match kept fragments to items through containsItem.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.recycler

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.dorvorix.core.clean.feature.ui.transaction.details.converter.toDetailsArgs
import org.dorvorix.core.clean.feature.ui.transaction.details.fragment.DetailsPageFragment
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionPresentation

class DetailsAdapter(
    fragment: Fragment,
    private val accountId: Long
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    /**
     * Updates reach the pager only after diffing finishes, and until then currentList still holds
     * the previous list.
     */
    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun getItemCount() = differ.currentList.size

    override fun createFragment(position: Int): Fragment {
        // The same accountId goes into every page's arguments.
        return DetailsPageFragment.newInstance(getItem(position).toDetailsArgs(accountId))
    }

    fun submitList(list: List<TransactionPresentation>) {
        differ.submitList(list)
    }

    fun getItem(position: Int) = differ.currentList[position]

    /**
     * Ids must be unique within the list, because FragmentStateAdapter keys its saved fragments by
     * them.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    /**
     * Scans the list in order. For example, with ids [5, 8, 9] and itemId 8, it returns true at
     * index 1. An empty list returns false.
     */
    override fun containsItem(itemId: Long): Boolean {
        val count = itemCount
        if (count > 0){
            var index = 0
            do {
                if (getItem(index).id == itemId) {
                    return true
                }
                index++
            } while (index < count)
        }
        return false
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TransactionPresentation>() {
            override fun areItemsTheSame(oldItem: TransactionPresentation, newItem: TransactionPresentation): Boolean {
                return oldItem.isTheSameWith(newItem)
            }

            override fun areContentsTheSame(oldItem: TransactionPresentation, newItem: TransactionPresentation): Boolean {
                // Because this always returns true, the differ reports only insertions, removals
                // and moves, never content changes, so an existing page is not recreated when its
                // data changes.
                return true
            }
        }
    }

}
