/*
 * Feeds ViewPager2 pages from a list of FragmentFactory entries, and assigning a new list calls
 * notifyDataSetChanged so the page count and pages refresh. Each page is built by the factory at
 * its position, and the id and title lookups read that same list.
 */
package org.dorvorix.core.clean.feature.ui.view.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.properties.Delegates

class SimpleFragmentStateAdapter : FragmentStateAdapter {

    /*secondary constructor*/
    constructor(fragment: Fragment, arguments: Bundle = Bundle()) : super(fragment) {
        this.fragmentArguments = arguments
    }

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    lateinit var fragmentArguments: Bundle

    /**
     * Only assignment notifies, even of an equal list, so changes made inside the current list do
     * not refresh the pager.
     */
    var fragmentFactories: List<FragmentFactory> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragmentFactories.size

    override fun createFragment(position: Int): Fragment =
            fragmentFactories[position].createFragment(
                    // Only the fragment-based constructor sets the arguments
                    if (this::fragmentArguments.isInitialized) {
                        fragmentArguments
                    } else {
                        Bundle()
                    }
            )

    fun getFragmentId(position: Int): Int = fragmentFactories[position].fragmentId

    /**
     * Gives -1 when the list is empty or no factory matches, so factory ids [5, 7] looking up 7
     * give 1.
     */
    fun getFragmentPosition(fragmentId: Int): Int = fragmentFactories.takeIf { it.isNotEmpty() }
            ?.indexOfFirst { it.fragmentId == fragmentId } ?: -1

    fun getTitle(position: Int): Int = fragmentFactories[position].title

}
