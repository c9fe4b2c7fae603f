/*
 * Shows a swipeable pager of transaction details with a dot indicator and a receipt menu action,
 * driven by a TransactionsViewModel tied to the home navigation graph and qualified by account id.
 * Observers on the transaction list and receipt state are registered in onCreateView. The pager,
 * adapter and indicator mediator are built in onViewCreated and torn down in onDestroyView. Each
 * list emission restarts a render coroutine that reads the selected position, fills the adapter
 * and jumps to that page. Swipes flow back to the view model as a new selection plus an analytics
 * call.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.setMarginTop
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.transaction.details.recycler.DetailsAdapter
import org.dorvorix.core.clean.feature.ui.transaction.list.TransactionsViewModel
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionPresentation
import org.dorvorix.core.databinding.FragmentDetailsBinding
import org.dorvorix.indicatortablayout.IndicatorTabLayoutMediator
import org.koin.core.qualifier.StringQualifier

class DetailsFragment : BaseFragment() {

    override fun layoutId() = R.layout.fragment_details

    override val title: Int get() = R.string.transaction_detail_popup_title

    private val args: DetailsFragmentArgs by navArgs()

    private val binding: FragmentDetailsBinding by viewBinding(CreateMethod.BIND)

    /**
     * The instance is looked up against the homeFragment graph with a string qualifier made from
     * the account id.
     */
    private val viewModel: TransactionsViewModel by navGraphViewModel(
        R.id.homeFragment,
        instanceQualifier = { StringQualifier(args.accountId.toString()) }
    )

    private var _tabsIndicatorMediator: IndicatorTabLayoutMediator? = null
    /**
     * Reading this before initViews or after onDestroyView throws IllegalStateException, because
     * checkNotNull fails on the null backing field.
     */
    private val tabsIndicatorMediator: IndicatorTabLayoutMediator
        get() = checkNotNull(_tabsIndicatorMediator)

    private var detailsAdapter: DetailsAdapter? = null

    /**
     * Kept so a newer list emission can cancel a render that has not yet submitted its list.
     */
    private var renderJob: Job? = null

    private var receiptMenuItem: MenuItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(viewModel) {
            // A null list is rendered as empty, which hides the indicator.
            observe(transactions) { pages -> renderPages(pages.orEmpty()) }

            // Toggle the receipt menu option depending on receipt availability
            observe(transactionReceipt, block = {
                receiptMenuItem?.isVisible = it.isAvailable
            })
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Enable options menu for the receipt action
        setHasOptionsMenu(true)

        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_transaction_details, menu)

        receiptMenuItem = menu.findItem(R.id.action_transaction_receipt)
        // The receipt observer only reaches the menu item once it exists, so the current state is
        // applied here too for a value that arrived before the menu was inflated.
        receiptMenuItem?.isVisible = viewModel.transactionReceipt.value.isAvailable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_transaction_receipt -> {
                // The receipt id comes from the state value at the moment of the click, not from
                // the page on screen.
                navigateToTransactionReceipt(viewModel.transactionReceipt.value.id)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        // Must run before the field is cleared, since the getter throws once it is null.
        tabsIndicatorMediator.detach()
        _tabsIndicatorMediator = null

        binding.detailsPager.apply {
            // The callback and the adapter both reach back into this fragment, so they are
            // released together with the view.
            unregisterOnPageChangeCallback(onPageChangedCallback)
            adapter = null
        }

        detailsAdapter = null

        super.onDestroyView()
    }

    // region UI
    private fun initViews() {
        with(binding) {
            detailsPager.apply {
                // The adapter is built with this fragment and the account id, and is also kept in
                // a field for the page callback and for renderPages.
                adapter = DetailsAdapter(this@DetailsFragment, args.accountId).also {
                    detailsAdapter = it
                }
                // ViewPager2 keeps this many pages alive on each side of the current one.
                offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
                setPageTransformer(MarginPageTransformer(context.getDimensionPX(R.dimen.margin_tiny)))

                registerOnPageChangeCallback(onPageChangedCallback)
            }
            _tabsIndicatorMediator =
                IndicatorTabLayoutMediator(tabsIndicator, detailsPager).apply { attach() }
        }
    }

    private fun renderPages(transactions: List<TransactionPresentation>) {
        with(binding) {
            // If two emissions arrive close together, the first job is cancelled before it
            // submits, so only the newest list reaches the pager.
            renderJob?.cancel()
            renderJob = viewLifecycleOwner.lifecycleScope.launch {
                val index = viewModel.findSelectedTransactionPosition()
                // Filled only once the selection is read: a pager filled earlier reports its first
                // page as selected, which overwrites the selection this lookup reads.
                detailsAdapter?.submitList(transactions)
                // Passing false jumps straight to the page with no scroll animation.
                detailsPager.setCurrentItem(index, false)
            }
            // Show indicator only if we have multiple pages
            val isTabsVisible = transactions.size > 1

            tabsIndicator.isVisible = isTabsVisible

            val marginId = when {
                isTabsVisible -> R.dimen.height_dots_indicator
                else -> R.dimen.margin_small
            }
            detailsPager.setMarginTop(requireContext().getDimensionPX(marginId))
        }
    }

    private fun navigateToTransactionReceipt(tranId: Long) =
        findNavController().navigate(
            DetailsFragmentDirections.actionTransactionDetailsFragmentToTransactionReceiptFragment()
                .setTranItemId(tranId)
        )
    // endregion

    private val onPageChangedCallback = OnPageChangedCallback()

    /**
     * An inner class, so it can reach the adapter and the view model of this fragment.
     */
    private inner class OnPageChangedCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Find transaction by position
            val selectedPage = detailsAdapter?.takeIf { position < it.itemCount }?.getItem(position) ?: return
            // The swiped-to item becomes the selection that findSelectedTransactionPosition later
            // reads in renderPages.
            viewModel.select(
                item = selectedPage,
                deactivated = true
            )
            // Send analytics
            viewModel.gatherSwipeAnalytics(position)
        }
    }

    companion object {
        private const val OFFSCREEN_PAGE_LIMIT = 2
    }
}
