/*
 * Shows one DetailsPageFragment per transaction in a ViewPager2, built from the transaction's id
 * and typeId. Submitted lists go to an AsyncListDiffer, which diffs them against the current list
 * and reports changes to this adapter. Page count and item lookup read the differ's current list.
 * Page ids are the transaction ids, so ViewPager2 can match saved fragments to pages when the list
 * changes.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.clean.feature.ui.dashboard.details.fragment.DetailsPageFragment

class DetailsAdapter(fragment: Fragment) : FragmentStateAdapter(
    fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle
) {

    /**
     * AdapterListUpdateCallback sends the diff results to this adapter's notify methods, and
     * currentList is replaced only when a diff is applied, so getItemCount and getItem keep
     * returning the previous list until then.
     */
    private val differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(DIFF_CALLBACK).build())

    override fun getItemCount(): Int = differ.currentList.size

    override fun createFragment(position: Int): Fragment =
        getItem(position).let { transactionPresentation ->
            DetailsPageFragment.newInstance(transactionPresentation.id, transactionPresentation.typeId)
        }

    fun submitList(list: List<TransactionPresentation>) {
        differ.submitList(list)
    }

    fun getItem(position: Int): TransactionPresentation = differ.currentList[position]

    //tabs ViewPager functionality:
    override fun getItemId(position: Int): Long = getItem(position).id

    /**
     * Scans the whole current list for a page with this transaction id; ViewPager2 relies on this
     * because getItemId is overridden, and a false result lets it drop that fragment's saved
     * state.
     */
    override fun containsItem(itemId: Long): Boolean = (0 until itemCount).any { getItem(it).id == itemId }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TransactionPresentation>() {
            override fun areItemsTheSame(
                oldItem: TransactionPresentation,
                newItem: TransactionPresentation
            ) = oldItem.id == newItem.id && oldItem.typeId == newItem.typeId

            override fun areContentsTheSame(
                oldItem: TransactionPresentation,
                newItem: TransactionPresentation
            ) = true
        }
    }
}
