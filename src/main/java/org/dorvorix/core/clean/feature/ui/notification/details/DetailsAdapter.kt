/*
 * Supplies ViewPager2 pages from a list of NotificationPresentation items, which an
 * AsyncListDiffer diffs so that only changed pages are updated. Each position picks one of three
 * page fragments by the notification's type id. Item ids come from the notification ids and are
 * checked by containsItem, so the adapter can keep or drop saved fragment state when the list
 * changes.
 */
package org.dorvorix.core.clean.feature.ui.notification.details

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toAspspArgs
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toDetailsArgs
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toMessageArgs
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.AspspAuthPageFragment
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.DetailsPageFragment
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.MessagePageFragment
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation

class DetailsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    companion object {
        /**
         * Items match when their ids match. A matched item is updated only when equals reports a
         * change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NotificationPresentation>() {

            override fun areItemsTheSame(oldItem: NotificationPresentation, newItem: NotificationPresentation): Boolean {
                return oldItem.ids.isTheSameWith(newItem.ids)
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: NotificationPresentation, newItem: NotificationPresentation): Boolean {
                return oldItem == newItem
            }
        }
    }

    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    override fun getItemCount() = differ.currentList.size

    override fun createFragment(position: Int): Fragment {
        val notification = getItem(position)
        // Type ids 40 and 55 get their own page fragments. Every other type falls back to the
        // generic details page.
        return when (notification.ids.typeId) {
            40L -> MessagePageFragment.newInstance(notification.toMessageArgs())
            55L -> AspspAuthPageFragment.newInstance(notification.toAspspArgs())
            else -> DetailsPageFragment.newInstance(notification.toDetailsArgs())
        }
    }

    fun submitList(list: List<NotificationPresentation>, commitCallback: Runnable? = null) {
        differ.submitList(list, commitCallback)
    }

    /**
     * Any index outside the current list, such as -1 or the list size, returns a placeholder built
     * from an empty string instead of throwing.
     */
    fun getItem(position: Int): NotificationPresentation {
        return if (position >= 0 && position <= differ.currentList.lastIndex) {
            differ.currentList[position]
        } else {
            NotificationPresentation(String.empty())
        }
    }

    /**
     * The same notification keeps the same id across list updates as long as the hash of its ids
     * does not change.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).ids.hashCode().toLong()
    }

    /**
     * Scans the current list and compares each item's id. An empty list returns false, which tells
     * FragmentStateAdapter that the fragment for itemId is no longer needed.
     */
    override fun containsItem(itemId: Long): Boolean {
        val count = itemCount
        if (count > 0) {
            for (index in 0 until count) {
                if (getItemId(index) == itemId) return true
            }
        }
        return false
    }
}
