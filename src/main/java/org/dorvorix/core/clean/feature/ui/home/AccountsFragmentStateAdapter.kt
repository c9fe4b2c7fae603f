/*
 * Shows one page of transactions per account in a ViewPager2. Lists passed to submitList are
 * diffed off the main thread, and the changes are applied back to this adapter. Pages are keyed by
 * account id, so each fragment stays tied to its account when the list is reordered.
 */
package org.dorvorix.core.clean.feature.ui.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.dorvorix.core.clean.feature.ui.home.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.TransactionsFragment

class AccountsFragmentStateAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    companion object {

        /**
         * Rows match by id, and only amount and name count as content, so a change in any other
         * field updates no page.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AccountPresentation>() {
            override fun areItemsTheSame(
                oldItem: AccountPresentation,
                newItem: AccountPresentation
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: AccountPresentation,
                newItem: AccountPresentation
            ): Boolean = oldItem.amount == newItem.amount && oldItem.name == newItem.name
        }
    }

    /**
     * AdapterListUpdateCallback turns each finished diff into notifyItem calls on this adapter;
     * currentList changes only then.
     */
    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun getItemCount(): Int = differ.currentList.size

    override fun createFragment(position: Int): Fragment {
        return TransactionsFragment.newInstance(getItem(position).id)
    }

    fun submitList(list: List<AccountPresentation>?) = differ.submitList(list)

    fun getItem(position: Int): AccountPresentation = differ.currentList[position]

    /**
     * Returning the account id as the stable id lets FragmentStateAdapter keep saved fragment
     * state per account rather than per position.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    /**
     * Linear scan of the current list, so a fragment whose account id has left the list is
     * dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        return (0 until itemCount).any {
            getItem(it).id == itemId
        }
    }
}
