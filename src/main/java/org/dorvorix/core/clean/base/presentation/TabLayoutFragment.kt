/*
 * Hosts a ViewPager2 of fragment pages together with a TabLayout whose tab titles come from the
 * subclass's adapter. The pager and tabs are wired in onViewCreated and torn down in
 * onDestroyView. renderPages must run after the view exists: it installs page factories, sets the
 * offscreen limit and, only on a first creation without saved state, jumps to the persisted tab or
 * the one requested in arguments. With shouldSaveLastTab on, every page selection stores that
 * page's fragment id in preferences and hides the keyboard.
 */
package org.dorvorix.core.clean.base.presentation

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.dorvorix.base.extension.enforceSingleScrollDirection
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.getRecyclerView
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.dorvorix.core.utils.PreferenceUtil

abstract class TabLayoutFragment : BaseFragment() {

    open val shouldSaveLastTab: Boolean = false
    abstract var viewPagerAdapter: SimpleFragmentStateAdapter?
    private var isFirstTimeCreated: Boolean = false
    private var _tabLayoutMediator: TabLayoutMediator? = null
    /**
     * With no pages this returns -1, the ViewPager2 default, because ViewPager2 rejects 0.
     * Otherwise it keeps every page alive, so 4 pages give a limit of 4.
     */
    open val offscreenPageLimit: Int
        get() = if (pageCount == 0) {
            -1
        } else {
            pageCount
        }

    val pageCount: Int
        get() = viewPagerAdapter?.itemCount ?: 0

    override fun layoutId(): Int = R.layout.fragment_tabs

    private val viewPager: ViewPager2
        get() = requireView().findViewById(R.id.viewPager)

    private val tabLayout: TabLayout
        get() = requireView().findViewById(R.id.tabLayout)

    /**
     * The key includes the concrete class name, so each tab screen keeps its own saved tab.
     */
    private val KEY_SAVED_FRAGMENT_ID: String
        get() = "${javaClass.simpleName}:savedFragmentId"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // renderPages uses this flag once. A view restored from saved state keeps the pager's
        // restored page instead of jumping to a tab.
        isFirstTimeCreated = savedInstanceState == null

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager.adapter = viewPagerAdapter

        if (shouldSaveLastTab) {
            viewPager.registerOnPageChangeCallback(saveFragmentIdPageChangedCallback)
        }

        val dividerWidth =
            viewPager.context.getDimensionPX(R.dimen.margin_divider)
        viewPager.setPageTransformer(MarginPageTransformer(dividerWidth))

        viewPager.getRecyclerView().enforceSingleScrollDirection()

        _tabLayoutMediator = TabLayoutMediator(
            tabLayout,
            viewPager
        ) { tab, position ->
            val adapter = viewPagerAdapter ?: return@TabLayoutMediator
            // The adapter supplies a string resource id for each position, which becomes the tab
            // text.
            tab.text = getString(adapter.getTitle(position))
        }
        tabLayoutMediator.attach()
    }

    override fun onDestroyView() {
        // The mediator is detached before the reference is cleared. After that, the
        // tabLayoutMediator getter throws until the next onViewCreated.
        tabLayoutMediator.detach()
        _tabLayoutMediator = null

        viewPager.adapter = null
        // The adapter is nulled here, so a subclass must assign a new one before the view is
        // recreated. Otherwise onViewCreated gives the pager a null adapter.
        viewPagerAdapter = null

        super.onDestroyView()
    }

    private val tabLayoutMediator: TabLayoutMediator
        get() = _tabLayoutMediator!!

    fun setActiveTab(fragmentId: Int, smoothScroll: Boolean = true) {
        // An id the adapter cannot place yields a negative position, which is clamped to 0, the
        // first tab. A missing adapter also gives 0.
        val position = viewPagerAdapter?.getFragmentPosition(fragmentId)
            ?.coerceAtLeast(0) ?: 0

        setTabAtPosition(
            position = position,
            smoothScroll = smoothScroll
        )
    }

    private fun setTabAtPosition(position: Int, smoothScroll: Boolean = true) {
        // Returning early avoids a redundant page change and a repeated save callback.
        if (position == viewPager.currentItem) {
            return
        }

        // Out-of-range positions, for example 5 when pageCount is 3, fall back to page 0 with the
        // default scrolling.
        if (position >= 0 && position < pageCount) {
            viewPager.setCurrentItem(position, smoothScroll)
        } else {
            viewPager.setCurrentItem(0)
        }
    }

    fun renderPages(factories: List<FragmentFactory>?) {
        viewPagerAdapter?.also {
            // Null factories end the whole call, skipping the tab selection and font update, but
            // only when an adapter exists.
            factories ?: return
            it.fragmentFactories = factories
        }

        viewPager.offscreenPageLimit = offscreenPageLimit

        if (isFirstTimeCreated) {
            isFirstTimeCreated = false

            if (shouldSaveLastTab) {
                showSavedTab()
            } else {
                showInitialTab()
            }
        }

        // This runs on every render, since new factories can rebuild the tab views and reset their
        // typeface.
        updateTabsFont()
    }

    private val saveFragmentIdPageChangedCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                PreferenceUtil.putIntAsync(
                    KEY_SAVED_FRAGMENT_ID,
                    viewPagerAdapter?.getFragmentId(position) ?: -1
                )

                hideKeyboard()
            }
        }
    }

    private fun showInitialTab() {
        // A missing argument defaults to -1, which setActiveTab resolves to the first tab.
        setActiveTab(arguments?.getInt(KEY_MOVE_TO_FRAGMENT_ID, -1) ?: -1, smoothScroll = false)
    }

    protected fun showSavedTab() {
        // -1 is read when nothing has been saved yet, which also opens the first tab.
        val fragmentId = PreferenceUtil.getInt(KEY_SAVED_FRAGMENT_ID, -1)

        setActiveTab(fragmentId, smoothScroll = false)
    }

    private fun updateTabsFont() {
        val nextFont = ResourcesCompat.getFont(requireContext(), R.font.dorvorix_font)

        // The first child of the TabLayout is the tab strip; each tab view holds its TextView.
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup

        for (j in 0 until tabStrip.childCount) {
            val tabViewChild = tabStrip.getChildAt(j) as ViewGroup
            for (i in 0 until tabViewChild.childCount) {
                val tabViewChildAt = tabViewChild.getChildAt(i)
                if (tabViewChildAt is TextView) {
                    tabViewChildAt.setTypeface(nextFont, Typeface.NORMAL)
                }
            }
        }
    }

    companion object {
        const val KEY_MOVE_TO_FRAGMENT_ID = "moveToFragmentId"
    }
}
