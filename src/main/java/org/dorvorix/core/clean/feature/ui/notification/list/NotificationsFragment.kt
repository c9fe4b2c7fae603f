/*
 * Shows the user's notifications and communication tiles in a refreshable list, and turns the view
 * model's state and one-shot events into popups, navigation and activity launches. onCreateView
 * subscribes to the view model's LiveData. Row clicks go into viewModel.selected, and
 * handleItemSelected sends each one either to a tile action or to the details screen. The action
 * buttons on each row come from an ActionButtonDirector. Its callbacks either call the view model
 * directly or first pass through a confirmation popup or check in this fragment. Events go through
 * unhandledEvent, so each one is acted on at most once.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.core.R
import org.dorvorix.core.activity.sendmoney.SendRequestedDipTransferContainerActivity
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.base.presentation.recycler.decoration.DateDecorationAdapter
import org.dorvorix.core.clean.base.presentation.recycler.decoration.DateItemDecoration
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toOldModel
import org.dorvorix.core.clean.feature.sdk.notification.domain.failure.NotificationsFailure.NotificationsAreAlreadyRead
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.AcceptRequestTransfer
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.ItemSelected
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.NotificationIsRead
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.ReadyToAcceptWithConversion
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.ReadyToCreateAccountAndAccept
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.ReturnToMerchant
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.TransferFromNewPal
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent.UpdateRequired
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.TilePresentation
import org.dorvorix.core.clean.feature.ui.notification.list.recycler.NotificationsAdapter
import org.dorvorix.core.clean.feature.ui.notification.view.ActionButtonDirector
import org.dorvorix.core.databinding.FragmentNotificationsBinding
import org.dorvorix.core.managers.DipPaymentsManager
import org.dorvorix.core.model.DipTransferModel
import org.dorvorix.core.utils.DorvoRixUtils
import org.dorvorix.core.utils.communicationtile.CommunicationTileActions
import org.dorvorix.core.views.popup.NotificationAcceptWithConversionPopup
import org.dorvorix.ui.utils.AppLinkOpener
import org.dorvorix.ui.view.action.button.RoundedListActionButtonBuilder
import org.dorvorix.ui.view.action.layout.RecyclerViewActionButtonsLayoutBuilder
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.koin.core.component.inject

class NotificationsFragment : BaseFragment() {

    override fun layoutId() = R.layout.fragment_notifications

    /**
     * The view model is looked up by the notificationsFragment destination id. selected, items,
     * isBroomEnabled and the other LiveData observed below all live on it.
     */
    internal val viewModel: NotificationsViewModel by navGraphViewModel(R.id.notificationsFragment, hosted = true)
    private val binding by viewBinding<FragmentNotificationsBinding>()

    /**
     * The mark-all-as-read menu item. It is null until onCreateOptionsMenu runs and again after
     * onDestroyView, which is why the isBroomEnabled observer uses a safe call.
     */
    private var broom: MenuItem? = null

    private val args: NotificationsFragmentArgs by navArgs()
    private val appLinkOpener: AppLinkOpener by inject()

    /**
     * Built once per fragment instance from the detailsReference nav argument, and null when that
     * argument is absent. Every onCreateView of this instance reassigns the same ItemSelected
     * object.
     */
    private val notificationFromArgs: ItemSelected? by lazy {
        args.detailsReference?.let { ItemSelected(NotificationPresentation(it)) }
    }

    /**
     * The adapter takes a lambda instead of the director, because the director is rebuilt in
     * onCreateView and cleared in onDestroyView. The !! means the lambda may only be called while
     * the view exists. Clicks wrap the item in ItemSelected and reach handleItemSelected through
     * the selected observer.
     */
    private val notificationsAdapter: NotificationsAdapter by lazy {
        NotificationsAdapter({ actionButtonsDirector!! }) { item ->
            viewModel.selected.value = ItemSelected(item)
        }
    }

    internal var actionButtonsDirector: ActionButtonDirector<NotificationPresentation>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        loader(viewModel.loading, ::handleLoading)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.items) { notificationsAdapter.submitList(it) }
        observe(viewModel.isBroomEnabled) { broom?.isEnabled = it ?: false }
        observe(viewModel.selected, ::handleItemSelected)
        // The nav argument wins over any existing selection. For example, opened with
        // detailsReference "X", selected becomes ItemSelected(NotificationPresentation("X")) and
        // the details screen opens. Otherwise the current value is written back unchanged.
        viewModel.selected.value = notificationFromArgs ?: viewModel.selected.value

        // Created here, where requireContext is available and before any row can ask the adapter's
        // lambda for it.
        actionButtonsDirector = createActionButtonsDirector()
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        // Both lists are refreshed on every resume. After that, the list scrolls to the selected
        // item's position if the view model reports one.
        viewModel.updateTiles()
        viewModel.updateNotifications()
        viewModel.findSelectedItemPosition()?.let { positionToScroll ->
            binding.notificationsRecycler.apply {
                // If the recycler is already laid out with no layout pending, scroll at once.
                // Otherwise wait for the next layout pass, because scrolling an unlaid list has no
                // positions to target. In both cases selected is set to null once the scroll has
                // started.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    smoothScrollToPosition(positionToScroll)
                    viewModel.selected.value = null
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so only the next layout change
                            // triggers the scroll and later layouts do not scroll again.
                            removeOnLayoutChangeListener(this)
                            (view as RecyclerView).smoothScrollToPosition(positionToScroll)
                            viewModel.selected.value = null
                        }
                    })
                }
            }
        }
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_notifications, menu)
        broom = menu.findItem(R.id.action_mark_all_as_read)
        // The menu can be created after isBroomEnabled has already emitted, so the current value
        // is applied here. A null value leaves the item disabled.
        broom?.isEnabled = viewModel.isBroomEnabled.value ?: false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_mark_all_as_read) {
            viewModel.markAllAsRead()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        // Drops the references tied to this view, and detaches the adapter from the recycler so
        // the view does not keep it after destruction.
        actionButtonsDirector = null
        binding.notificationsRecycler.adapter = null
        broom = null
        super.onDestroyView()
    }

    // runs the action only once, marking the event as handled
    private inline fun <T : Event<*>> T.unhandledEvent(action: (T) -> Unit) {
        // The flag is cleared before the action runs, so the action cannot run a second time for
        // the same event object, even if that object is delivered again.
        if (unhandled) {
            unhandled = false
            action(this)
        }
    }

    override fun handleEvent(event: Event<*>) {
        // Each known event type is consumed once through unhandledEvent. Any other event goes to
        // the base class handling.
        when (event) {
            is ReadyToAcceptWithConversion -> event.unhandledEvent {
                acceptWithConversion(it)
            }
            is ReadyToCreateAccountAndAccept -> event.unhandledEvent {
                createAccountAndAccept(it)
            }
            is TransferFromNewPal -> event.unhandledEvent {
                notifyTransferFromNewPal(it)
            }
            is AcceptRequestTransfer -> event.unhandledEvent {
                navigateToRequestMoney(it.transferId)
            }
            is UpdateRequired -> event.unhandledEvent {
                viewModel.loadData()
            }
            is NotificationIsRead -> event.unhandledEvent {
                // Removes the matching system notification once the view model reports it as read.
                cancelNotification(it.detailsReference)
            }
            is ReturnToMerchant -> event.unhandledEvent {
                // Whether the link could be opened is passed back to the view model.
                val isOpened = appLinkOpener.open(requireContext(), it.url)
                viewModel.onReturnToMerchant(isOpened)
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        // already-read notifications are not reported as a failure
        if (failure != NotificationsAreAlreadyRead) {
            super.handleFailure(failure)
        }
    }

    override fun showLoader() {
        // Loading is shown with the swipe-refresh spinner instead of a separate loader view.
        binding.refreshLayout.startRefreshing()
    }

    override fun hideLoader() {
        binding.refreshLayout.stopRefreshing()
    }

    private fun initViews() {
        binding.notificationsRecycler.apply {
            adapter = notificationsAdapter
            layoutManager = LinearLayoutManager(context)
            // Date headers read items through notificationsAdapter::getItem, so they always follow
            // the list most recently submitted.
            addItemDecoration(DateItemDecoration(DateDecorationAdapter(context, notificationsAdapter::getItem)))
            addItemDecoration(DividerItemDecoration(context))
        }

        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh is the only caller here that passes true to loadData. Every other
            // call uses the default argument.
            viewModel.loadData(true)
        }
    }

    /**
     * Transfer acceptance from a new pal and acceptance with account creation go through this
     * fragment first, for a confirmation popup or a client check. Both reject actions share
     * rejectTransfer. getCurrencyCode returns an empty string when the amount has no currency
     * code.
     */
    private fun createActionButtonsDirector(): ActionButtonDirector<NotificationPresentation> {
        return ActionButtonDirector(
            layoutBuilder = RecyclerViewActionButtonsLayoutBuilder(requireContext()),
            buttonBuilder = RoundedListActionButtonBuilder(requireContext()),
            rejectTransfer = ::rejectTransfer,
            acceptTransferFromNewPal = ::acceptTransfer,
            acceptTransferUnknownCurrency = viewModel::acceptTransferInUnknownCurrency,
            acceptTransferWithAccountCreation = ::prepareCreateAndAcceptTransfer,
            acceptTransferWithConversion = viewModel::prepareTransferWithConversion,
            rejectRequestTransfer = ::rejectTransfer,
            acceptRequestTransfer = viewModel::acceptRequestTransfer,
            rejectSharing = viewModel::rejectSharingInvitation,
            acceptSharing = viewModel::acceptSharingInvitation,
            rejectPaymentAuthorization = viewModel::rejectTransactionAuthorization,
            acceptPaymentAuthorization = viewModel::acceptTransactionAuthorization,
            acceptAspspAuthentication = viewModel::acceptAspspAuthentication,
            rejectAspspAuthentication = viewModel::rejectAspspAuthentication,
            getCurrencyCode = { notificationPresentation ->
                notificationPresentation.transaction.amount.currencyCode ?: ""
            }
        )
    }

    internal fun acceptTransfer(notification: NotificationPresentation) {
        // viewModel.acceptTransfer runs only if the user confirms the popup. Cancel does nothing.
        notify(
            message = R.string.accept_transaction_notification_popup,
            cancelAction = { },
            action = { viewModel.acceptTransfer(notification) }
        )
    }

    internal fun rejectTransfer(notification: NotificationPresentation) {
        notify(
            message = R.string.reject_request_notification_popup,
            cancelAction = { },
            action = { viewModel.rejectTransfer(notification) }
        )
    }

    private fun acceptWithConversion(event: ReadyToAcceptWithConversion) {
        // The popup is built from the old model form of the details. Only button2 is wired: it
        // accepts with conversion and then hides the popup.
        val popup = NotificationAcceptWithConversionPopup(context, event.details.toOldModel())
        popup.button2.setOnClickListener {
            viewModel.acceptTransferWithConversion(event.details, event.notification)
            popup.hide()
        }
        popup.show()
    }

    internal fun prepareCreateAndAcceptTransfer(notification: NotificationPresentation) {
        // The view model is called only if doIfFddClient runs the block. The string resource is
        // passed along for the case where it does not.
        DorvoRixUtils.doIfFddClient(R.string.cant_create_account_without_FDD) {
            viewModel.prepareCreateAndAcceptTransfer(notification)
        }
    }

    private fun createAccountAndAccept(event: ReadyToCreateAccountAndAccept) {
        val details = event.details
        // Builds the warning from the account name, the account currency, and the fee's currency
        // code and value. The fee currency and value may be null and are passed to the formatter
        // as they are.
        val messageRes = getString(
            R.string.accept_transaction_and_create_account_warning,
            details.accountName,
            details.accountCurrency.code,
            details.feeAmount.currency?.code,
            details.feeAmount.value?.coinsToString()
        )
        notify(
            message = messageRes,
            cancelAction = { },
            action = { viewModel.createAndAcceptTransfer(event.details, event.notification) }
        )
    }

    internal fun handleItemSelected(selected: ItemSelected?) {
        // A null selection, or a null result from getItemIfNotHandled, ends here. This happens,
        // for example, when onResume clears selected after scrolling.
        when (val selectedItem = selected?.getItemIfNotHandled()) {
            is TilePresentation -> onTileClick(selectedItem)
            is NotificationPresentation -> openNotificationDetails()
            null -> return
        }
    }

    private fun openNotificationDetails() {
        val directions = NotificationsFragmentDirections.actionNotificationsFragmentToNotificationDetailsFragment()
        val navController = findNavController()
        // Navigation is skipped if the details screen is already the current destination, so a
        // repeated selection does not push it twice.
        if (navController.currentDestination?.id != R.id.notificationDetailsFragment) {
            navController.navigate(directions)
        }
    }

    private fun onTileClick(tile: TilePresentation) {
        // The tile is marked read before its action runs. The action is looked up by
        // requestedTypeId, the second element of the returned pair must be non-null, and its
        // postAction reloads the data when called.
        viewModel.markTileAsRead(tile)
        CommunicationTileActions.getCommunicationTileActionByTypeId(tile.requestedTypeId).second!!.also {
            it.message = tile.message
            it.linkId = tile.supervisionLinkedId
            it.postAction = {
                viewModel.loadData()
            }
            it.run()
        }
    }

    private fun navigateToRequestMoney(transactionId: Long) {
        // Only success is handled here. The context is checked again because the fragment may have
        // been detached before the result arrived. The model is handed to the activity under the
        // "RequestedDipModel" extra.
        DipPaymentsManager.getRequestedDipTransferModel(transactionId, object : RxDefaultCallback<DipTransferModel>() {
            override fun success(result: DipTransferModel) {
                val hostContext = context ?: return
                val sendMoneyIntent = Intent(hostContext, SendRequestedDipTransferContainerActivity::class.java)
                sendMoneyIntent.putExtra("RequestedDipModel", result)
                startActivity(sendMoneyIntent)
            }
        })
    }

    private fun notifyTransferFromNewPal(event: TransferFromNewPal) {
        // The message combines the event's currency, its amount (a coin value turned into text by
        // coinsToString) and the account name.
        val messageRes = getString(
            R.string.accept_notification_result_text,
            event.currency, event.amount.coinsToString(), event.accountName
        )
        notify(message = messageRes)
    }

    private fun cancelNotification(detailsReference: String) {
        (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(detailsReference.hashCode())
    }

}
