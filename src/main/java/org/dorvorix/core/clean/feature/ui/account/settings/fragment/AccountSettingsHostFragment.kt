/*
 * Hosts the settings screen for one account: it shows the account name and balance figures above a
 * tabbed pager with three pages. The accountId navigation argument is used to build a ViewModel
 * shared through the nav graph entry. The fragment observes that ViewModel's loading, failure and
 * event streams, plus a blocking status, and routes them to the swipe-refresh spinner, the balance
 * text views and a block popup. Account details load on every resume and are updated again on
 * pull-to-refresh.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.TabLayoutFragment
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.account.settings.event.AccountSettingsHostEvent
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountBalancePresentation
import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsHostViewModel
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.fragment.PlasticSettingsFragmentFactory
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.fragment.VirtualSettingsFragmentFactory
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.dorvorix.core.views.popup.PopupManager
import org.koin.core.parameter.parametersOf

class AccountSettingsHostFragment: TabLayoutFragment() {
    override val shouldSaveLastTab = true

    override fun layoutId(): Int {
        return R.layout.fragment_host_account_settings
    }

    /**
     * It is important to use **navGraphViewModel()** ViewModel delegate in order to share **AccountSettingsHostViewModel**
     * with the other fragments scoped to the **accountSettingsHostFragment** back stack entry.
     */
    private val viewModel by navGraphViewModel<AccountSettingsHostViewModel, AccountSettingsHostFragment>(R.id.accountSettingsHostFragment) {
        // The accountId is passed as a ViewModel parameter. Both delegates are lazy, so args is
        // declared later but is only read when the ViewModel is first accessed in onCreateView.
        parametersOf(args.accountId)
    }

    private val args by navArgs<AccountSettingsHostFragmentArgs>()

    /**
     *  If you need to get the fragment instance just use indexes e.g AccountSettingsFragmentFactory() fragmentsList[0]
     */
    private val fragmentsList = listOf(
        AccountSettingsFragmentFactory(),
        PlasticSettingsFragmentFactory(),
        VirtualSettingsFragmentFactory()
    )

    private val blockingStatus: LiveData<BlockingStatus> by blockingStatus()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Subscriptions are made before the base class inflates the layout, and each stream is
        // routed to its own handler override.
        loader(viewModel.loading, ::handleLoading)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(blockingStatus, ::handleBlock)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Null fragment arguments fall back to an empty bundle rather than null. The adapter is
        // assigned before the base onViewCreated runs and before renderPages is given the three
        // page factories.
        viewPagerAdapter = SimpleFragmentStateAdapter(this, arguments ?: Bundle.EMPTY)
        super.onViewCreated(view, savedInstanceState)
        renderPages(fragmentsList)

        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Pull-to-refresh calls updateAccountDetails, which is a different ViewModel call from the
        // loadAccountDetails used in onResume.
        refreshLayout.setOnRefreshListener {
            viewModel.updateAccountDetails()
        }
    }

    /**
     * The swipe-refresh spinner serves as the loading indicator, so no separate loader view is
     * shown.
     */
    override fun showLoader() {
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.startRefreshing()
    }

    /**
     * Stops the same spinner that showLoader started.
     */
    override fun hideLoader() {
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.stopRefreshing()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance header is reloaded each time the screen comes back
        // to the foreground.
        viewModel.loadAccountDetails()
    }

    override fun handleEvent(event: Event<*>) {
        // Only the balance event is handled here, and every other event goes to the base handler.
        when (event) {
            is AccountSettingsHostEvent.RenderAccountBalance -> renderAccountBalance(event.data)
            else -> super.handleEvent(event)
        }
    }

    override fun handleBlock(status: BlockingStatus) {
        // Reads the LiveData's current value rather than the status argument, and shows the popup
        // on each emission that counts as blocked.
        if (BlockingStatus.isBlocked(blockingStatus.value)) {
            PopupManager.showBlockFunctionalityPopup()
        }
    }

    /**
     * Stays null until onViewCreated assigns it.
     */
    override var viewPagerAdapter: SimpleFragmentStateAdapter? = null

    private fun renderAccountBalance(accountPresentation: AccountBalancePresentation) {
        requireView().findViewById<TextView>(R.id.accountName).text = accountPresentation.accountName
        // The available amount is formatted with the currency symbol through a string resource,
        // while the blocked and total amounts are shown as bare converted numbers.
        requireView().findViewById<TextView>(R.id.accountBalance).text = getString(
            R.string.currency_symbol_with_amount,
            accountPresentation.currency.symbol,
            accountPresentation.balance.available.coinsToString()
        )
        requireView().findViewById<TextView>(R.id.blockedAmount).text = accountPresentation.balance.blocked.coinsToString()
        requireView().findViewById<TextView>(R.id.totalAmount).text = accountPresentation.balance.total.coinsToString()
    }

}
