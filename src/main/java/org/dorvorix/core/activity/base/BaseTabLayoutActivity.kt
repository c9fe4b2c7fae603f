/*
 * Hosts a ViewPager2 paired with a TabLayout inside the toolbar layout, with pages coming from a
 * subclass adapter built from fragment factories. onCreate wires the adapter, page margins and tab
 * titles. renderPages then installs the factories and, only on the first render of a fresh
 * creation, picks the starting tab. That tab comes from an intent extra, or, when
 * shouldSaveLastTab is true, from the fragment id stored in preferences on each page change.
 * Fragment ids are turned into positions, and unknown ids fall back to position 0.
 */
package org.dorvorix.core.activity.base

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.dorvorix.base.extension.dpToPixels
import org.dorvorix.base.extension.getDimension
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.dorvorix.core.utils.PreferenceUtil

abstract class BaseTabLayoutActivity : BaseToolbarActivity() {
    abstract var viewPagerAdapter: SimpleFragmentStateAdapter?

    open val layoutId = R.layout.fragment_tabs

    open val shouldSaveLastTab: Boolean = false

    val pageCount: Int
        get() {
            return viewPagerAdapter?.itemCount ?: 0
        }


    private var _tabLayoutMediator: TabLayoutMediator? = null
    private val tabLayoutMediator
        get() = _tabLayoutMediator!!

    private var firstTimeCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initViews()
        // Set after initViews, so only a creation without saved state lets renderPages choose the
        // starting tab; after recreation the current page is left alone.
        firstTimeCreated = savedInstanceState == null
    }

    override fun onDestroy() {
        // Needs initViews to have run, because tabLayoutMediator asserts non-null; clearing the
        // mediator, pager adapter and adapter field drops references held past the activity's
        // life.
        tabLayoutMediator.detach()
        _tabLayoutMediator = null
        findViewById<ViewPager2>(R.id.viewPager)?.adapter = null
        viewPagerAdapter = null
        super.onDestroy()
    }

    override fun finish() {
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        super.finish()
    }

    @Throws(ClassNotFoundException::class)
    fun restartActivity() {
        startActivity(Intent(this, Class.forName(this.javaClass.name)))
        finish()
    }

    fun setActiveTab(fragmentId: Int, smoothScroll: Boolean = true) {
        // No adapter or a negative position both fall back to 0, so a requested id of -1 opens the
        // first tab.
        val position = viewPagerAdapter?.getFragmentPosition(fragmentId)?.takeIf { it >= 0 } ?: 0
        setTabAtPosition(position, smoothScroll)
    }

    fun renderPages(factoryList: List<FragmentFactory>?) {
        viewPagerAdapter?.apply {
            // A null list returns from renderPages before any tab selection or font update; with
            // no adapter the list is ignored and the rest still runs.
            factoryList ?: return
            fragmentFactories = factoryList
        }
        findViewById<ViewPager2>(R.id.viewPager)?.offscreenPageLimit = offscreenPageLimit
        if (firstTimeCreated) {
            firstTimeCreated = false
            if (shouldSaveLastTab) {
                showSavedTab()
            } else {
                showInitialTab()
            }
        }
        updateTabsFont()
    }

    /**
     * Keeps all pages alive once any exist, e.g. 3 pages gives a limit of 3; with none the pager
     * default is used.
     */
    open val offscreenPageLimit: Int
        get() = if (pageCount == 0) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else pageCount

    private fun setTabAtPosition(position: Int, smoothScroll: Boolean = true) {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        // Selecting the page already shown does nothing; a position outside the page range goes to
        // page 0.
        if (position == viewPager?.currentItem) return
        if (position in 0 until pageCount) {
            findViewById<ViewPager2>(R.id.viewPager)?.setCurrentItem(position, smoothScroll)
        } else {
            findViewById<ViewPager2>(R.id.viewPager)?.setCurrentItem(0)
        }
    }

    private fun showInitialTab() {
        // -1 means no fragment was requested and ends on position 0 through setActiveTab.
        val fragmentId = intent?.extras?.getInt(KEY_MOVE_TO_FRAGMENT_ID, -1)
        setActiveTab(fragmentId ?: -1, false)

    }

    private fun showSavedTab() {
        val fragmentId = PreferenceUtil.getInt(KEY_SAVED_FRAGMENT_ID, -1)
        setActiveTab(fragmentId, false)
    }

    private fun initViews() {
        findViewById<ViewPager2>(R.id.viewPager)?.apply {
            adapter = viewPagerAdapter
            if (shouldSaveLastTab) {
                registerOnPageChangeCallback(saveFragmentIdPageChangedCallback)
            }
            setPageTransformer(
                MarginPageTransformer(this@BaseTabLayoutActivity.dpToPixels(this@BaseTabLayoutActivity.getDimension(R.dimen.margin_divider)))
            )
            _tabLayoutMediator = TabLayoutMediator(
                this@BaseTabLayoutActivity.findViewById<TabLayout>(R.id.tabLayout),
                this@BaseTabLayoutActivity.findViewById<ViewPager2>(R.id.viewPager)
            ) { tab, position ->
                viewPagerAdapter?.apply {
                    tab.text = getString(getTitle(position))
                }
            }
            tabLayoutMediator.attach()
        }
    }

    /**
     * Lazy, so the callback exists only once initViews registers it; each selected page stores its
     * fragment id, or -1 if the adapter is gone.
     */
    private val saveFragmentIdPageChangedCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                PreferenceUtil.putIntAsync(KEY_SAVED_FRAGMENT_ID, viewPagerAdapter?.getFragmentId(position) ?: -1)
            }
        }
    }

    /**
     * Keyed by the runtime subclass name, so each tab screen remembers its own last tab.
     */
    private val KEY_SAVED_FRAGMENT_ID: String
        get() = this::class.java.simpleName + ":savedFragmentId"

    /**
     * Assumes the TabLayout's first child holds the tab views and sets the app font on every
     * TextView inside them; it runs after pages render, so the mediator's tabs already exist.
     */
    private fun updateTabsFont() {
        val tabsFont = ResourcesCompat.getFont(this, R.font.dorvorix_font)
        findViewById<TabLayout>(R.id.tabLayout).apply {
            val vg: ViewGroup = getChildAt(0) as ViewGroup
            val tabsCount: Int = vg.childCount
            for (j in 0 until tabsCount) {
                val vgTab: ViewGroup = vg.getChildAt(j) as ViewGroup
                val tabChildCount: Int = vgTab.childCount
                for (i in 0 until tabChildCount) {
                    val tabViewChild: View = vgTab.getChildAt(i)
                    if (tabViewChild is TextView) {
                        tabViewChild.setTypeface(tabsFont, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    companion object {
        const val KEY_MOVE_TO_FRAGMENT_ID = "moveToFragmentId"
    }


}
