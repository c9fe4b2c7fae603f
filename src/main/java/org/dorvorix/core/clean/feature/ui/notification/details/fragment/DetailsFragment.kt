/*
 * Shows notifications as swipeable pages in a ViewPager2 with a dot indicator, using the
 * NotificationsViewModel it shares with the notifications list. onViewCreated first builds the
 * pager, its adapter and the indicator mediator, then observes viewModel.notifications. Each
 * emission is handed to the adapter, after which the pager jumps to the selected notification and
 * the indicator and top margin are adjusted. onResume asks the view model to refresh.
 * onDestroyView releases the mediator, page callback and adapter in roughly the reverse order of
 * setup.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.setMarginTop
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.notification.details.DetailsAdapter
import org.dorvorix.core.clean.feature.ui.notification.list.NotificationsViewModel
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationItem
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.databinding.FragmentDetailsBinding
import org.dorvorix.indicatortablayout.IndicatorTabLayoutMediator

class DetailsFragment : BaseFragment() {

    companion object {
        /**
         * ViewPager2 keeps two built pages on each side of the visible one.
         */
        private const val OFFSCREEN_PAGE_LIMIT = 2
    }

    // Shared with the notifications list through the navigation graph entry
    private val viewModel: NotificationsViewModel by navGraphViewModel(R.id.notificationsFragment)
    private val binding: FragmentDetailsBinding by viewBinding()
    private var detailsAdapter: DetailsAdapter? = null
    private var _tabsIndicatorMediator: IndicatorTabLayoutMediator? = null
    /**
     * Throws IllegalStateException if read before initViews or after onDestroyView clears it.
     */
    private val tabsIndicatorMediator: IndicatorTabLayoutMediator
        get() = checkNotNull(_tabsIndicatorMediator)

    /**
     * A single instance is kept so onDestroyView can unregister the same object it registered.
     */
    private val onPageChangedCallback = OnPageChangedCallback()

    override fun layoutId() = R.layout.fragment_details

    override val title = R.string.transaction_detail_popup_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        observe(viewModel.notifications) { notifications -> renderPages(notifications.orEmpty()) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, and new data arrives through the observer set up
        // in onViewCreated.
        viewModel.updateNotifications()
    }

    override fun onDestroyView() {
        // Runs while the binding is still reachable, before super.onDestroyView.
        tabsIndicatorMediator.detach()
        _tabsIndicatorMediator = null
        binding.detailsPager.unregisterOnPageChangeCallback(onPageChangedCallback)
        binding.detailsPager.adapter = null
        detailsAdapter = null
        super.onDestroyView()
    }

    private fun initViews() {
        with(binding) {
            detailsPager.apply {
                // The adapter is kept in a field so renderPages and the page callback can reach
                // its items.
                adapter = DetailsAdapter(this@DetailsFragment).also { detailsAdapter = it }
                offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
                setPageTransformer(MarginPageTransformer(context.getDimensionPX(R.dimen.margin_tiny)))
                registerOnPageChangeCallback(onPageChangedCallback)
            }

            // Created only after the pager has its adapter, and attach links the indicator dots to
            // the pager's pages.
            _tabsIndicatorMediator = IndicatorTabLayoutMediator(tabsIndicator, detailsPager).apply {
                attach()
            }
        }
    }

    private fun renderPages(notifications: List<NotificationPresentation>) {
        with(binding) {
            // The position is set once the pages hold the list: a position past the pages held
            // before the diff would fall back to the first page.
            detailsAdapter?.submitList(notifications) {
                val startPosition = viewModel.findSelectedNotificationPosition()
                detailsPager.setCurrentItem(startPosition, false)
            }

            // With one notification the indicator is hidden and the pager gets margin_small; with
            // three it is shown and the pager is pushed down by height_dots_indicator.
            val isOffersExist = notifications.size > 1

            tabsIndicator.isVisible = isOffersExist
            val detailsPagerMargin = if (isOffersExist) {
                R.dimen.height_dots_indicator
            } else {
                R.dimen.margin_small
            }
            detailsPager.setMarginTop(requireContext().getDimensionPX(detailsPagerMargin))
        }
    }

    private inner class OnPageChangedCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Returns without posting anything if the adapter is gone or has no item at that
            // position.
            val pageData = detailsAdapter?.getItem(position) ?: return
            // Publishes the shown page as the selection in the shared view model, with unhandled
            // set to false before assignment.
            viewModel.selected.value = NotificationsEvent.ItemSelected(pageData as NotificationItem).apply {
                unhandled = false
            }
            // Analytics are keyed by the page index, not by the notification.
            viewModel.gatherSwipeAnalytics(position)
        }
    }
}
