/*
 * Shows transaction details as a swipeable pager with a dots indicator and a receipt menu action.
 * A view model owned by the hosting activity is built from the transaction id and type id passed
 * in the arguments. Its transactions list feeds the pager adapter, and its receipt state shows or
 * hides the menu item. On first creation the pager jumps to the selected transaction, and each
 * swipe reports the new selection and analytics back to the view model. The adapter, page callback
 * and indicator mediator are set up in initViews and released in onDestroyView.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import by.kirich1409.viewbindingdelegate.viewBinding

import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.setMarginTop
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.dashboard.details.adapter.DetailsAdapter
import org.dorvorix.core.clean.feature.ui.dashboard.details.event.DetailsEvent
import org.dorvorix.core.clean.feature.ui.dashboard.details.viewmodel.DashboardViewModel
import org.dorvorix.core.clean.feature.ui.transaction.receipt.activity.TransactionReceiptContainerActivity
import org.dorvorix.core.databinding.FragmentDetailsBinding
import org.dorvorix.indicatortablayout.IndicatorTabLayoutMediator
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.parametersOf

class DetailsFragment : BaseFragment() {
    companion object {
        private const val KEY_TRANSACTION_ID = "transactionId"
        private const val KEY_TYPE_ID = "typeId"

        private const val OFFSCREEN_PAGE_LIMIT = 2

        /**
         * Both ids are stored as longs and read back lazily, so arguments must be set before the
         * view model is first accessed.
         */
        fun newInstance(transactionId: Long,
                        typeId: Long
        ) = DetailsFragment().apply {
            arguments = Bundle().apply {
                putLong(KEY_TRANSACTION_ID, transactionId)
                putLong(KEY_TYPE_ID, typeId)
            }
        }
    }

    override fun layoutId() = R.layout.fragment_details
    override val title = R.string.transaction_detail_popup_title

    // shared with the hosting activity
    private val viewModel: DashboardViewModel by scopedViewModel(
        owner = { ViewModelOwner.from(requireActivity(), requireActivity()) }
    ) {
        parametersOf(initialTransactionId, initialTypeId)
    }

    private val binding: FragmentDetailsBinding by viewBinding()
    private var _tabsIndicatorMediator: IndicatorTabLayoutMediator? = null
    /**
     * Throws if read before initViews or after onDestroyView has cleared the backing field.
     */
    private val tabsIndicatorMediator get() = _tabsIndicatorMediator!!

    private var detailsAdapter: DetailsAdapter? = null

    private val initialTransactionId by lazy { requireArguments().getLong(KEY_TRANSACTION_ID) }
    private val initialTypeId by lazy { requireArguments().getLong(KEY_TYPE_ID) }

    private var firstTimeCreated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The receipt observer may fire before the menu exists, so receiptMenuItem can still be
        // null; onCreateOptionsMenu catches up by reading the current receipt value.
        with(viewModel) {
            // A null list is rendered as an empty list rather than skipped.
            observe(transactions) { renderPages(it ?: emptyList()) }
            observe(transactionReceipt, block = {
                receiptMenuItem?.isVisible = it.isAvailable
            })
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set only when there is no saved state, so a restored fragment keeps the page restored by
        // the pager instead of jumping to the initial selection.
        firstTimeCreated = savedInstanceState == null
        initViews()
        setHasOptionsMenu(true)
    }

    var receiptMenuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_transaction_details, menu)
        receiptMenuItem = menu.findItem(R.id.action_transaction_receipt)
        receiptMenuItem?.isVisible = viewModel.transactionReceipt.value.isAvailable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_transaction_receipt -> {
            // The receipt id is read from the view model at click time, not when the menu was
            // built.
            startActivity(
                TransactionReceiptContainerActivity.callingIntent(
                    requireContext(),
                    viewModel.transactionReceipt.value.id
                )
            )
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        // The mediator is detached while the pager and its adapter are still attached, then
        // dropped, so the getter cannot be used again until initViews runs.
        tabsIndicatorMediator.detach()
        _tabsIndicatorMediator = null

        // Unregistering the callback and clearing the adapter stops the pager, which outlives this
        // call, from referencing the fragment's adapter and callback.
        binding.detailsPager.apply {
            unregisterOnPageChangeCallback(onPageChangedCallback)
            adapter = null
        }
        detailsAdapter = null
        super.onDestroyView()
    }

    private fun initViews() = with(binding) {
        detailsPager.apply {
            detailsAdapter = DetailsAdapter(this@DetailsFragment)
            adapter = detailsAdapter
            offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
            // The tiny margin becomes the gap MarginPageTransformer leaves between adjacent pages.
            val pageWidth = context.getDimensionPX(R.dimen.margin_tiny)
            setPageTransformer(MarginPageTransformer(pageWidth))

            registerOnPageChangeCallback(onPageChangedCallback)
        }

        _tabsIndicatorMediator = IndicatorTabLayoutMediator(tabsIndicator, detailsPager)
        tabsIndicatorMediator.attach()
    }

    private fun renderPages(transactions: List<TransactionPresentation>) = with(binding) {
        detailsAdapter?.submitList(transactions)
        // if fragment created for the first time (not recreated because of e.g. device rotation)
        if (firstTimeCreated) {
            val selectedPos = viewModel.findSelectedTransactionPosition()
            // smoothScroll is false, so the pager jumps straight to the selected position without
            // animating through the pages before it.
            detailsPager.setCurrentItem(selectedPos, false)
        }

        // With one transaction the dots are hidden and the pager top margin is margin_small. With
        // two or more the dots show and the margin equals the indicator height, so the pages sit
        // below the dots.
        val needShowIndicator = transactions.size > 1
        tabsIndicator.visibility = if (needShowIndicator) View.VISIBLE else View.GONE
        val marginTopDimenId = if (needShowIndicator) {
            R.dimen.height_dots_indicator
        } else {
            R.dimen.margin_small
        }
        detailsPager.setMarginTop(requireContext().getDimensionPX(marginTopDimenId))
    }

    private val onPageChangedCallback = OnPageChangedCallback()

    private inner class OnPageChangedCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // If the adapter is gone or returns no item for this position, nothing is published.
            val selected = detailsAdapter?.getItem(position) ?: return
            // The selection is sent as a new event with unhandled cleared, and analytics are then
            // logged with the same position.
            viewModel.selected.value = DetailsEvent.ItemSelected(selected).apply { unhandled = false }
            viewModel.gatherSwipeAnalytics(position)
        }
    }
}
