/*
 * Keeps an IndicatorTabLayout in step with a ViewPager2. attach takes the pager's adapter and
 * registers a page-change callback that forwards scroll offsets and page selections to the tab
 * layout. When autoRefresh is set, it also observes the adapter so that any data change
 * repopulates the tabs. It then syncs the tab count, selection and scroll position once. detach
 * removes both registrations in reverse order and clears the state, so attach can run again.
 * attach needs the pager to already have an adapter and throws if it is called twice without a
 * detach; detach expects a prior attach because it dereferences the callback with !!.
 */
package org.dorvorix.indicatortablayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference
import org.dorvorix.base.extension.not

class IndicatorTabLayoutMediator(
	private val tabLayout: IndicatorTabLayout,
	private val viewPager: ViewPager2,
	private val autoRefresh: Boolean = true
) {
	/**
	 * Adapter captured at attach time, so detach unregisters the observer from this adapter even
	 * if the pager's adapter has been replaced since.
	 */
	private var adapter: RecyclerView.Adapter<*>? = null

	private var attached: Boolean = false

	private var onPageChangeCallback: TabLayoutOnPageChangeCallback? = null

	private var pagerAdapterObserver: RecyclerView.AdapterDataObserver? = null

	fun attach() {
		if (attached) {
			throw IllegalStateException("IndicatorTabLayoutMediator is already attached")
		}

		// The attached flag is set only after this check passes, so a failed attach can be retried
		// once the pager has an adapter.
		adapter =
			viewPager.adapter ?: throw IllegalStateException("IndicatorTabLayoutMediator attached before ViewPager2 has an adapter")
		attached = true
		// Add our custom OnPageChangeCallback to the ViewPager
		onPageChangeCallback = TabLayoutOnPageChangeCallback(tabLayout).also {
			viewPager.registerOnPageChangeCallback(it)
		}

		// Now we'll populate ourselves from the pager adapter, adding an observer if
		// autoRefresh is enabled
		if (autoRefresh) {
			// Register our observer on the new adapter
			pagerAdapterObserver = PagerAdapterObserver().also {
				adapter!!.registerAdapterDataObserver(it)
			}
		}
		populateTabsFromPagerAdapter()

		// Now update the scroll position to match the ViewPager's current item
		tabLayout.setScrollPosition(viewPager.currentItem, 0f)
	}

	fun detach() {
		// The observer exists only when autoRefresh was true, hence the null-safe call.
		pagerAdapterObserver?.let { adapter!!.unregisterAdapterDataObserver(it) }
		viewPager.unregisterOnPageChangeCallback(onPageChangeCallback!!)
		pagerAdapterObserver = null
		onPageChangeCallback = null
		adapter = null
		attached = false
	}

	/**
	 * Example: with currentItem 5 and itemCount 3, tabCount becomes 3 and tab 2 is selected. An
	 * empty adapter sets tabCount to 0 and selects nothing. It does nothing when not attached.
	 */
	fun populateTabsFromPagerAdapter() {
		val adapter = this.adapter ?: return
		tabLayout.tabCount = adapter.itemCount

		// Make sure we reflect the currently set ViewPager item
		if (adapter.itemCount > 0) {
			val curItem =
				minOf(
					viewPager.currentItem,
					tabLayout.tabCount - 1
				)
			tabLayout.selectTab(curItem)
		}
	}

	/**
	 * Every kind of adapter change triggers a full repopulate; the positions and payloads passed
	 * in are ignored.
	 */
	private inner class PagerAdapterObserver : RecyclerView.AdapterDataObserver() {
		override fun onChanged() {
			populateTabsFromPagerAdapter()
		}

		override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
			populateTabsFromPagerAdapter()
		}

		override fun onItemRangeChanged(
			positionStart: Int,
			itemCount: Int,
			payload: Any?
		) {
			populateTabsFromPagerAdapter()
		}

		override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
			populateTabsFromPagerAdapter()
		}

		override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
			populateTabsFromPagerAdapter()
		}

		override fun onItemRangeMoved(
			fromPosition: Int,
			toPosition: Int,
			itemCount: Int
		) {
			populateTabsFromPagerAdapter()
		}
	}

	/**
	 * Holds the tab layout weakly so that the callback registered on the pager does not keep the
	 * tab layout alive.
	 */
	private class TabLayoutOnPageChangeCallback(tabLayout: IndicatorTabLayout) :
		ViewPager2.OnPageChangeCallback() {
		private val tabLayoutRef: WeakReference<IndicatorTabLayout> =
			WeakReference(tabLayout)
		private var scrollState = 0
		private var previousScrollState = 0
		/**
		 * The last two states are kept so the other callbacks can recognise a scroll that went
		 * straight from idle to settling with no drag in between.
		 */
		override fun onPageScrollStateChanged(state: Int) {
			previousScrollState = scrollState
			scrollState = state
		}

		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			// In an idle-then-settling jump, the indicator is not moved on each scroll frame, and
			// onPageSelected moves it once instead.
			val updateIndicator =
				not(scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
			val tabLayout = tabLayoutRef.get()
			tabLayout?.setScrollPosition(position, positionOffset, updateIndicator)
		}

		override fun onPageSelected(position: Int) {
			val tabLayout = tabLayoutRef.get() ?: return
			// Skips repeat selections and positions the tab layout does not have yet.
			if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
				// Select the tab, only updating the indicator if we're not being dragged/settled
				// (since onPageScrolled will handle that).
				val updateIndicator =
					(scrollState == ViewPager2.SCROLL_STATE_IDLE
							|| (scrollState == ViewPager2.SCROLL_STATE_SETTLING
							&& previousScrollState == ViewPager2.SCROLL_STATE_IDLE))
				// Example: with previous state IDLE and current state SETTLING, updateIndicator is
				// true here and false in onPageScrolled, so only one of the two places moves the
				// indicator.
				tabLayout.selectTab(position, updateIndicator)
			}
		}

		fun reset() {
			scrollState = ViewPager2.SCROLL_STATE_IDLE
			previousScrollState = ViewPager2.SCROLL_STATE_IDLE
		}

		/**
		 * Both states start at idle, so a first selection before any scroll updates the indicator
		 * directly.
		 */
		init {
			reset()
		}
	}

}
