/*
 * Runs the home screen by tying a scoped view model to an accounts pager, its tab indicator, an
 * alert-bell menu item and snackbar notifications. onCreateView subscribes to the loading,
 * failure, event, blocking and notification streams and starts loading accounts. onViewCreated
 * then builds the pager and its indicator, sets up navigation and GPay, and requests notification
 * permission once the fragment is resumed. Account lists and the selected position flow from the
 * view model into the pager, and a page-change callback reports swipes back to it. onDestroyView
 * unregisters the callback and releases the mediator and adapter while the binding is still
 * usable.
 */
package org.dorvorix.core.clean.feature.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.lifecycle.ScanQrPermissionLifecycleObserver
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.actionBarHeight
import org.dorvorix.base.extension.enforceSingleScrollDirection
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.recyclerView
import org.dorvorix.base.extension.setMarginTop
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.synchronizeScrolling
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.base.presentation.notification.notification.SnackBarNotification
import org.dorvorix.core.clean.base.presentation.notification.notifications
import org.dorvorix.core.clean.base.presentation.notification.visitor.NotificationVisitor
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus.Companion.orNone
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.home.converter.toClientEngagingConfig
import org.dorvorix.core.clean.feature.ui.home.navigation.HomeNavigation
import org.dorvorix.core.clean.feature.ui.home.view.AlertBellView
import org.dorvorix.core.clean.feature.ui.payment.common.navigation.SendMoneyCoordinator
import org.dorvorix.core.clean.feature.ui.permission.PermissionStatusInspector
import org.dorvorix.core.databinding.FragmentHomeBinding
import org.dorvorix.indicatortablayout.IndicatorTabLayoutMediator
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class HomeFragment : BaseFragment() {

    override fun layoutId() = R.layout.fragment_home

    internal val binding by viewBinding<FragmentHomeBinding>()

    internal val qrPermissionObserver = ScanQrPermissionLifecycleObserver(this)

    private val viewModel by scopedViewModel<HomeViewModel, HomeFragment>()
    private val blockingStatus by blockingStatus()
    private val clientEngaging: ClientEngaging by inject()

    private val sendMoneyCoordinatorFactory: SendMoneyCoordinator.Factory by inject()

    /**
     * Created on first access and then reused for the alert bell, setup, blocking status and the
     * onDestroy call, so each of them talks to one controller.
     */
    private val navigation: HomeNavigation by lazy {
        HomeNavigation.Controller(sendMoneyCoordinatorFactory.create(SendMoneyCoordinator.Destination.Start))
    }
    private var alertBell: AlertBellView? = null
    private var accountsAdapter: AccountsFragmentStateAdapter? = null
    private var _tabsIndicatorMediator: IndicatorTabLayoutMediator? = null
    /**
     * Valid only between initTabLayoutMediator and onDestroyView; reading it outside that window
     * throws a NullPointerException because of the forced unwrap.
     */
    private val tabsIndicatorMediator: IndicatorTabLayoutMediator
        get() = _tabsIndicatorMediator!!

    private var updateSelectedAccountPageListener: PageSelectedListener? = null
    /**
     * Updated by PageSelectedListener; setCurrentAccount animates the jump only while the pager is
     * not idle.
     */
    private var accountsPagerScrollState = SCROLL_STATE_IDLE

    /**
     * Computed once from the drawer header height minus the action bar height minus the indicator
     * height, e.g. 200 - 56 - 8 = 136 px. Because it is lazy, a recreated view reuses the value
     * read from the first binding.
     */
    private val tabsIndicatorTopMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.height_drawer_header) -
                actionBarHeight -
                binding.tabsIndicator.layoutParams.height
    }

    private val notifications by notifications()
    private val notificationVisitor: NotificationVisitor = HomeFragmentNotificationVisitor()
    private val notificationsPermissionStatusInspector: PermissionStatusInspector by inject {
        parametersOf(
            this,
            R.string.android_permission_notifications_home,
            R.string.android_permission_notifications_home_denied
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.apply {
            setHasOptionsMenu(true)

            // Reading the injected delegate here creates the inspector during onCreateView rather
            // than at the later permission request.
            notificationsPermissionStatusInspector

            observe(loading, ::handleLoading)
            observe(failure, ::handleFailure)
            observe(event, ::handleEvent)
            observe(blockingStatus, ::handleBlock)
            // Loading starts before selectedAccount is observed, and before the pager exists in
            // onViewCreated.
            launchAccountsLoading()
            // Observed without a handler so the selected account stays active
            observe(selectedAccount) {}

            // Notifications are delivered only while the view lifecycle is at least STARTED, and
            // each one is dispatched through the visitor.
            viewLifecycleOwner.observe(notifications, Lifecycle.State.STARTED) { notification ->
                notification.accept(notificationVisitor)
            }
        }

        // The config must be set before onResume calls tryToEngage.
        clientEngaging.config = appConfig.engageConfig.toClientEngagingConfig()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        // setAlertBell stores the view first, because the next line force-unwraps alertBell.
        setAlertBell(menu.findItem(R.id.action_notifications).actionView as AlertBellView)
        navigation.setupAlertBell(alertBell!!)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAccountsPager()
        initTabLayoutMediator()
        navigation.setup(this)
        viewModel.apply {
            initGPay(requireContext(), this@HomeFragment.scope)
        }
        lifecycleScope.launch {
            // whenResumed suspends until the fragment is RESUMED, so the permission prompt never
            // appears on a hidden screen, and lifecycleScope cancels it when the fragment is
            // destroyed.
            lifecycle.whenResumed {
                viewModel.requestNotificationsPermission(notificationsPermissionStatusInspector)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        clientEngaging.tryToEngage(requireContext(), findNavController())
    }

    override fun onStop() {
        super.onStop()
        // Resets the remembered page so that the first selection after a restart is reported as
        // moving from position 0.
        updateSelectedAccountPageListener?.invalidate()
    }

    override fun onDestroyView() {
        navigation.onDestroy()
        setAlertBell(null)
        // The mediator is detached and cleared before the binding goes away; if onViewCreated
        // never ran, this getter throws.
        tabsIndicatorMediator.detach()
        _tabsIndicatorMediator = null
        updateSelectedAccountPageListener?.let {
            binding.accountsPager.unregisterOnPageChangeCallback(it)
            updateSelectedAccountPageListener = null
        }
        // Dropping the adapter lets the pager release the fragment-state adapter along with this
        // view.
        binding.accountsPager.adapter = null
        accountsAdapter = null
        super.onDestroyView()
    }

    override fun handleFailure(failure: Failure<*>) {
        // An unavailable GPay is ignored silently, while every other failure goes to the base
        // handling.
        if (failure !is GPayFailure.Unavailable) super.handleFailure(failure)
    }

    override fun handleBlock(status: BlockingStatus) {
        // A null or missing status is turned into the none value by orNone before navigation sees
        // it.
        navigation.blockingStatus = status.orNone()
    }

    private fun setAlertBell(view: AlertBellView?) {
        alertBell = view
        // removeObservers drops every observer of the count owned by the view lifecycle, so
        // passing null leaves the count unobserved and a new bell never gets a duplicate
        // subscription.
        viewModel.unreadNotificationCount.removeObservers(viewLifecycleOwner)

        view?.let { alertBell ->
            observe(viewModel.unreadNotificationCount) { alertBell.notificationsCount = it ?: 0L }
        }
    }

    private fun initAccountsPager() = binding.accountsPager.run {
        accountsAdapter = AccountsFragmentStateAdapter(this@HomeFragment)
        adapter = accountsAdapter

        // Keeps two pages on each side of the current one alive, so nearby account pages are not
        // recreated while swiping.
        offscreenPageLimit = OFFSCREEN_PAGE_LIMIT

        updateSelectedAccountPageListener = PageSelectedListener()
        // The listener is kept in a field so that onStop can reset it and onDestroyView can
        // unregister it.
        registerOnPageChangeCallback(updateSelectedAccountPageListener!!)

        synchronizeScrolling(binding.bottomNavigationContainer)

        recyclerView.enforceSingleScrollDirection()
        // The safe call skips updates that arrive after onDestroyView has cleared the adapter.
        observe(viewModel.accounts) { accountsAdapter?.submitList(it) }
        observe(viewModel.selectedAccountPosition, ::setCurrentAccount)

        // Reading the margin here triggers its lazy calculation while the binding is valid.
        binding.tabsIndicatorContainer.setMarginTop(tabsIndicatorTopMargin)
    }

    private fun initTabLayoutMediator() {
        _tabsIndicatorMediator = IndicatorTabLayoutMediator(binding.tabsIndicator, binding.accountsPager)
        tabsIndicatorMediator.attach()
    }

    private fun setCurrentAccount(position: Int?) {
        // The item is set immediately only if the pager has been laid out with no pending layout
        // pass; otherwise the change waits for the next layout. A null position selects page 0.
        if (binding.accountsPager.isLaidOut && !binding.accountsPager.isLayoutRequested) {
            binding.accountsPager.setCurrentItem(position ?: 0, accountsPagerScrollState != SCROLL_STATE_IDLE)
        } else {
            binding.accountsPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so it fires only once for this position.
                    v.removeOnLayoutChangeListener(this)
                    binding.accountsPager.setCurrentItem(
                        position ?: 0,
                        accountsPagerScrollState != SCROLL_STATE_IDLE
                    )
                }
            })
        }
    }

    companion object {
        private const val OFFSCREEN_PAGE_LIMIT = 2
    }

    private inner class PageSelectedListener : ViewPager2.OnPageChangeCallback() {
        private var previousPosition: Int = 0

        /**
         * A position counts as out of range if it reaches either the view model's account count or
         * the adapter's item count. For example, with 3 accounts but an adapter still holding 2
         * items, position 2 is ignored.
         */
        val Int.notInRange
            get() = this >= viewModel.accounts.value.orEmpty().size || this >= (accountsAdapter?.itemCount ?: 0)

        override fun onPageSelected(position: Int) {
            if (position.notInRange) return

            // Reports both the old and the new page to the view model, then remembers the new one
            // for the next call.
            viewModel.updateSelectedAccount(previousPosition, position)
            previousPosition = position
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Stored in the fragment field so that setCurrentAccount can tell a swipe that is
            // still moving from a resting pager.
            accountsPagerScrollState = state
        }

        fun invalidate() {
            previousPosition = 0
        }

    }

    private inner class HomeFragmentNotificationVisitor : NotificationVisitor {
        override fun visit(notification: SnackBarNotification) {
            // The snackbar is anchored to the bottom navigation container, so it appears above
            // that container instead of covering it.
            Snackbar.make(requireView(), notification.message, notification.duration).apply {
                setAnimationMode(notification.animationMode)
                setAnchorView(binding.bottomNavigationContainer)
                show()
            }
        }
    }
}
