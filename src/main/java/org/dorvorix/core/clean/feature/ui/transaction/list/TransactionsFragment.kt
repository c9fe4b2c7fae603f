/*
 * Shows one account's name, balance and transaction history, with pull-to-refresh, and turns
 * selections of banners, transactions and tiles into navigation or tile actions. Observers
 * registered in onCreateView feed LiveData from the view model into renderAccount and
 * renderAccountsHistory, and events arrive through handleEvent, where each is consumed only once
 * through its unhandled flag. After every new history list, the list scrolls back to the top item
 * saved in the view model, but only while the list is idle, and the scroll listener keeps that
 * saved position current. History is refreshed on each start, and the account is reported to the
 * dashboard on resume.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.ScrollState
import org.dorvorix.base.extension.addOnScrollListener
import org.dorvorix.base.extension.getActionBarHeight
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.base.presentation.recycler.decoration.DateDecorationAdapter
import org.dorvorix.core.clean.base.presentation.recycler.decoration.DateItemDecoration
import org.dorvorix.core.clean.base.presentation.recycler.decoration.FooterItemDecoration
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.transaction.list.event.TransactionsEvent
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AccountHistoryItemPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.navigation.BannerNavigation
import org.dorvorix.core.clean.feature.ui.transaction.list.navigation.TransactionsNavigation
import org.dorvorix.core.clean.feature.ui.transaction.list.recycler.TransactionsAdapter
import org.dorvorix.core.databinding.FragmentAccountTransactionsBinding
import org.dorvorix.core.utils.communicationtile.CommunicationTileActions
import org.dorvorix.core.utils.communicationtile.actions.BaseAction
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.dorvorix.ui.view.recycler.HeaderItemDecoration
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier

class TransactionsFragment : BaseFragment() {
    /**
     * Last scroll state seen by the listener; a restore after a new list runs only when this is
     * SCROLL_STATE_IDLE, so an update never jumps the list during a drag or fling.
     */
    @ScrollState
    private var transactionsRecyclerScrollingState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Pending scroll restore, kept so that a newer history list cancels the restore queued for the
     * previous one.
     */
    private var scrollJob: Job? = null

    val binding: FragmentAccountTransactionsBinding by viewBinding<FragmentAccountTransactionsBinding>()
    val args by navArgs<TransactionsFragmentArgs>()

    // Shared with the home destination's back stack entry, one instance per account
    internal val viewModel: TransactionsViewModel by navGraphViewModel(
        destinationId = R.id.homeFragment,
        hosted = true,
        instanceQualifier = { StringQualifier(args.accountId.toString()) },
        parameters = { parametersOf(args.accountId) }
    )

    private val blockingStatus: LiveData<BlockingStatus> by blockingStatus()
    private val bannerNavigation: BannerNavigation by inject()
    /**
     * Set up with this fragment in onViewCreated and torn down in onDestroyView; handleBlock hands
     * it the current blocking status.
     */
    private val navigation by lazy { TransactionsNavigation.Controller() }

    /**
     * Lazy, so one adapter lives as long as the fragment instance and is reused by each new view;
     * onDestroyView detaches it from the RecyclerView.
     */
    private val transactionsAdapter by lazy {
        TransactionsAdapter(
            transactionsNavigation = navigation,
            removeTileClickListener = { viewModel.dismissTile(tileId = it.id) },
            onItemClickListener = { viewModel.select(item = it) }
        )
    }

    /**
     * Also reused across views; onDestroyView clears it from the RecyclerView because a
     * LayoutManager can be attached to only one RecyclerView at a time.
     */
    private val transactionsLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * Header height is the drawer header minus the action bar and the dots indicator, e.g. 300 -
     * 56 - 24 = 220 px; it is computed once, on first use in onViewCreated.
     */
    private val accountDetailsHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.height_drawer_header) -
            requireActivity().getActionBarHeight() -
            resources.getDimensionPixelSize(R.dimen.height_dots_indicator)
    }

    override fun layoutId() = R.layout.fragment_account_transactions

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered before super.onCreateView builds the view, so the loader, failure, event and
        // blocking handlers are in place from the start.
        loader(viewModel.loading, ::handleLoading)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(blockingStatus, ::handleBlock)

        observe(viewModel.account, ::renderAccount)
        observe(viewModel.history, ::renderAccountsHistory)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigation.setup(this)

        // If the container has no layout params yet, the safe call skips it and the height stays
        // as inflated.
        binding.accountContainer.layoutParams?.height = accountDetailsHeight

        binding.transactions.apply {
            adapter = transactionsAdapter
            layoutManager = transactionsLayoutManager

            // Reads items from transactionsAdapter by position, so date headers always follow the
            // list currently submitted.
            val adapter = DateDecorationAdapter(context) { position ->
                transactionsAdapter.getItem(position)
            }

            // Decorations are applied in the order they are added: date headers, top spacing,
            // bottom spacing, then dividers.
            addItemDecoration(DateItemDecoration(adapter = adapter))
            addItemDecoration(HeaderItemDecoration(dimenRes = R.dimen.margin_small))
            addItemDecoration(FooterItemDecoration(resourceId = R.dimen.margin_xxl))
            addItemDecoration(DividerItemDecoration(context))

            addOnScrollListener(onScrollStateChanged = ::saveTopVisibleHistoryItem)
        }

        // Pull-to-refresh forces a reload, and its spinner is the same one that showLoader and
        // hideLoader drive.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.forceUpdateHistoryWithLoader()
        }
    }

    override fun onStart() {
        super.onStart()

        viewModel.updateHistory()
    }

    override fun onResume() {
        super.onResume()
        // The page shown is the account whose history the drawer's dashboard pages through.
        viewModel.showInDashboard()
    }

    override fun onDestroyView() {
        binding.transactions.adapter = null
        binding.transactions.layoutManager = null

        navigation.onDestroy()

        super.onDestroyView()
    }

    /**
     * The flag is cleared before acting, so if the same event is delivered again, for example to
     * the observer of a recreated view, the navigation or action does not repeat. Events of other
     * types fall through to BaseFragment.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is TransactionsEvent.BannerSelected -> if (event.unhandled) {
                event.unhandled = false
                onBannerSelected()
            }
            is TransactionsEvent.TransactionSelected -> if (event.unhandled) {
                event.unhandled = false
                onTransactionSelected(transactionId = event.transactionId)
            }
            is TransactionsEvent.TileSelected -> if (event.unhandled) {
                event.unhandled = false
                onTileSelected(
                    requestTypeId = event.requestTypeId,
                    supervisionLinkedId = event.supervisionLinkedId,
                    tileMessage = event.message
                )
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleBlock(status: BlockingStatus) {
        // Only stored on the navigation controller; the fragment changes no views for it.
        navigation.blockingStatus = status
    }

    override fun showLoader() = binding.refreshLayout.startRefreshing()

    override fun hideLoader() = binding.refreshLayout.stopRefreshing()

    internal fun renderAccountsHistory(history: List<AccountHistoryItemPresentation>) {
        transactionsAdapter.submitList(history)
        // Reported again only while resumed; a list that arrives while paused is covered by the
        // call in onResume.
        if (isResumed) viewModel.showInDashboard()

        // After each new list, the top item saved in the view model is restored. The view model is
        // shared per account, so the position outlives this view; the restore itself ends with it.
        scrollJob?.cancel()
        // Launched in the view's lifecycle scope, so a restore still pending when the view is
        // destroyed is cancelled along with it.
        scrollJob = viewLifecycleOwner.lifecycleScope.launch {
            scrollTransactionsTo(viewModel.findTopVisibleHistoryItem())
        }
    }

    private fun scrollTransactionsTo(position: Int) {
        if (transactionsRecyclerScrollingState == RecyclerView.SCROLL_STATE_IDLE) {
            // The saved item is placed SCROLL_OFFSET pixels below the top of the list rather than
            // flush with it.
            transactionsLayoutManager.scrollToPositionWithOffset(position, SCROLL_OFFSET)
        }
    }

    internal fun renderAccount(account: AccountPresentation?) {
        // A null account leaves the previously shown name and balance in place.
        if (account == null) {
            return
        }
        binding.accountName.text = account.name
        // A missing currency symbol becomes an empty string; the amount is formatted with
        // coinsToString only when its value is not null.
        binding.accountBalance.text = getString(
            R.string.currency_symbol_with_amount,
            account.amount.currencySymbol.orEmpty(),
            account.amount.value?.coinsToString()
        )
    }

    private fun onBannerSelected() {
        bannerNavigation.navigate(fragment = this)
    }

    /**
     * The deep link carries both the fragment's account id and the transaction id.
     */
    private fun onTransactionSelected(transactionId: Long) {
        val deepLink = requireContext().getString(
            R.string.deep_link_transaction_details_format,
            args.accountId,
            transactionId
        )

        findNavController().run {
            // Navigates only while home is the current destination, so a second selection that
            // arrives after navigating away is ignored.
            if (currentDestination?.id == R.id.homeFragment) {
                navigate(Uri.parse(deepLink))
            }
        }
    }

    /**
     * The action is found by request type id, and the second value of the returned pair is cast to
     * BaseAction; a null there throws NullPointerException. The action gets the tile message, the
     * supervision link id and the view model's account id before it runs.
     */
    private fun onTileSelected(
        requestTypeId: Long,
        supervisionLinkedId: Long,
        tileMessage: String
    ) {
        (CommunicationTileActions.getCommunicationTileActionByTypeId(requestTypeId)
            .second!! as BaseAction)
            .apply {
                message = tileMessage
                linkId = supervisionLinkedId
                accountId = viewModel.accountId
            }
            .run()
    }

    /**
     * Saves the first visible position when scrolling comes to rest or when the list can no longer
     * scroll up. For example, a fling that reaches the top is still SETTLING, yet
     * canScrollVertically(-1) is already false, so the top position is saved before the list goes
     * idle.
     */
    internal fun saveTopVisibleHistoryItem(recyclerView: RecyclerView, @ScrollState newState: Int) {
        transactionsRecyclerScrollingState = newState

        val scrollStateChanged =
            newState == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.canScrollVertically(-1)

        if (scrollStateChanged) {
            val position = transactionsLayoutManager.findFirstVisibleItemPosition()
            viewModel.saveTopVisibleHistoryItem(position = position)
        }
    }

    companion object {
        /**
         * Pixel offset passed to scrollToPositionWithOffset.
         */
        private const val SCROLL_OFFSET = 20 // top offset of scrolled item

        /**
         * Puts the account id into the arguments bundle, where navArgs reads it and the view model
         * uses it as its key and parameter.
         */
        fun newInstance(accountId: Long): TransactionsFragment {
            val args = TransactionsFragmentArgs.Builder(accountId).build()
            return TransactionsFragment().apply { arguments = args.toBundle() }
        }
    }
}
