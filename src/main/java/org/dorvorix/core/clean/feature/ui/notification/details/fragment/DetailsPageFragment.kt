/*
 * Shows the details of one notification picked on the notifications list, with merchant,
 * transaction and optional sections and a row of action buttons. Two view models feed it. The host
 * NotificationsViewModel is shared through the notifications nav graph; it holds the selected
 * item, the processing flag and most accept and reject operations. DetailsViewModel is built from
 * the navigation args; it loads the details, marks them read and repeats transfers. Events from
 * both view models go through handleEvent, which opens confirmation popups, starts activities,
 * reloads, cancels the system notification or closes the screen. The action buttons are rebuilt by
 * an ActionButtonDirector each time details arrive, and the progress overlays follow one merged
 * LiveData.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.activity.sendmoney.SendRequestedDipTransferContainerActivity
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.core.clean.feature.sdk.notification.domain.converter.toOldModel
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.notification.details.DetailsViewModel
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toDetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.NotificationsViewModel
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.view.ActionButtonDirector
import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.clean.feature.ui.view.details.optional.OptionalDetailsRenderer
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation
import org.dorvorix.core.databinding.FragmentPageDetailsBinding
import org.dorvorix.core.managers.DipPaymentsManager
import org.dorvorix.core.model.DipTransferModel
import org.dorvorix.core.utils.DorvoRixUtils
import org.dorvorix.core.views.popup.NotificationAcceptWithConversionPopup
import org.dorvorix.ui.utils.AppLinkOpener
import org.dorvorix.ui.view.action.button.RectangleActionButtonBuilder
import org.dorvorix.ui.view.action.layout.ActionButtonsLayout
import org.dorvorix.ui.view.action.layout.HorizontalActionButtonsLayoutBuilder
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DetailsPageFragment : BaseFragment() {

    override fun layoutId(): Int = R.layout.fragment_page_details

    override val title: Int get() = R.string.transaction_detail_popup_title

    private val args: DetailsPageFragmentArgs by navArgs()

    /**
     * CreateMethod.BIND binds to the fragment's existing view instead of inflating a new one, so
     * binding is only usable between onViewCreated and onDestroyView.
     */
    private val binding: FragmentPageDetailsBinding by viewBinding(CreateMethod.BIND)

    private val blockingStatus by blockingStatus()

    /**
     * Scoped to the notificationsFragment graph entry, so this instance is shared with the list
     * screen; renderActionButtonsLayout reads the selected notification from it.
     */
    internal val hostViewModel: NotificationsViewModel by navGraphViewModel(R.id.notificationsFragment)

    /**
     * The presentation array made from the navigation args is spread into Koin parameters, so
     * DetailsViewModel's construction depends on their count and order.
     */
    private val viewModel: DetailsViewModel by scopedViewModel {
        parametersOf(*args.toDetailsPresentation())
    }

    /**
     * Created in onCreateView and cleared in onDestroyView together with actionButtons, so neither
     * keeps views after the view is gone.
     */
    private var actionButtonsDirector: ActionButtonDirector<NotificationPresentation>? = null
    private var actionButtons: ActionButtonsLayout? = null

    private val optionalDetailsRenderer: OptionalDetailsRenderer by inject()

    private val appLinkOpener: AppLinkOpener by inject()

    /**
     * Lazy, so the mediator and its sources are wired on the first observe in onCreateView, not at
     * construction.
     */
    private val isProcessing by lazy { isProcessingLiveData() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Failures and events from both view models go to the same handlers, so handleEvent must
        // cope with events posted by either one.
        failure(hostViewModel.failure, ::handleFailure)
        observe(hostViewModel.event, ::handleEvent)

        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.details) { renderDetails(it?.details) }
        // This is the first load of details; an UpdateRequired event starts another load later.
        lifecycleScope.launchWhenCreated { viewModel.loadDetails() }

        observe(isProcessing, ::handleProcessingState)
        // A null status counts as not blocked; renderActionButtonsLayout applies the same rule
        // when it builds a new button row.
        observe(blockingStatus) { status -> actionButtons?.isEnabled = status?.isBlocked != true }

        // Built before the view exists, so its lambdas capture the current context through
        // requireContext().
        actionButtonsDirector = createActionButtonsDirector()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with destroyView in onDestroyView, so the two detail views are bound once per
        // view lifecycle.
        binding.merchantDetails.bindView()
        binding.transactionDetails.bindView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restores only when both parcels are present; if either one is missing the method returns
        // and the views wait for the live details to render.
        if (savedInstanceState == null) return
        // Below API 33 the untyped getParcelable is cast with as?, and from API 33 the class-typed
        // overload is used; in both cases a wrong or missing entry gives null.
        val merchantDetails = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable(KEY_MERCHANT_DETAILS) as? MerchantDetailsPresentation
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable(
                KEY_MERCHANT_DETAILS,
                MerchantDetailsPresentation::class.java
            )
        }
            ?: return
        val transactionDetails = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable(KEY_TRANSACTION_DETAILS) as? TransactionDetailsPresentation
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable(
                KEY_TRANSACTION_DETAILS,
                TransactionDetailsPresentation::class.java
            )
        }
            ?: return
        binding.merchantDetails.details = merchantDetails
        binding.transactionDetails.details = transactionDetails
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first time the page is shown.
        viewModel.markAsRead()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are null until details have loaded, so onViewStateRestored may find nothing
        // to restore.
        outState.putParcelable(KEY_TRANSACTION_DETAILS, viewModel.details.value?.details?.transactionDetails)
        outState.putParcelable(KEY_MERCHANT_DETAILS, viewModel.details.value?.details?.merchantDetails)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        binding.merchantDetails.destroyView()
        binding.transactionDetails.destroyView()
        actionButtons = null
        actionButtonsDirector = null
        super.onDestroyView()
    }

    /**
     * The lambdas cast their argument back to the matched subtype before using its fields; any
     * event not listed falls through to the base handler.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is NotificationsEvent.AcceptRequestTransfer -> event.onUnhandled { acceptRequestTransfer(it.transferId) }
            is NotificationsEvent.TransferFromNewPal -> event.onUnhandled { notifyTransferFromNewPal(it as NotificationsEvent.TransferFromNewPal) }
            is NotificationsEvent.ReadyToAcceptWithConversion -> event.onUnhandled { acceptWithConversion(it as NotificationsEvent.ReadyToAcceptWithConversion) }
            is NotificationsEvent.ReadyToCreateAccountAndAccept -> event.onUnhandled { createAccountAndAccept(it as NotificationsEvent.ReadyToCreateAccountAndAccept) }
            is NotificationsEvent.SharingInviteRejected,
            is NotificationsEvent.SharingInviteAccepted,
            is NotificationsEvent.TransferRejected,
            is NotificationsEvent.RequestTransferAccepted -> event.onUnhandled { closeDetails() }
            is NotificationsEvent.UpdateRequired -> event.onUnhandled { lifecycleScope.launch { viewModel.loadDetails() } }
            is NotificationsEvent.NotificationIsRead -> event.onUnhandled { cancelNotification(it.detailsReference) }

            is NotificationsEvent.ReturnToMerchant -> event.onUnhandled {
                // The value returned by appLinkOpener.open is passed on to the host view model.
                val returnUrl = appLinkOpener.open(requireContext(), it.url)
                hostViewModel.onReturnToMerchant(returnUrl)
            }

            is NotificationsEvent.RenderActionButtons -> event.onUnhandled {
                renderActionButtonsLayout((event as NotificationsEvent.RenderActionButtons).type)
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        // NoDefaultAccount failures are dropped silently here; every other failure reaches the
        // base handler.
        if (failure is AccountsFailure.NoDefaultAccount) {
            return
        }
        super.handleFailure(failure)
    }

    private fun closeDetails() {
        // Closes through the activity's back handling, so the page is popped as if the user
        // pressed back; it does nothing when the fragment has no activity.
        activity?.onBackPressed()
    }

    private fun renderDetails(details: DetailsPresentation?) {
        // A null emission leaves the content already on screen.
        if (details == null) return
        binding.merchantDetails.details = details.merchantDetails
        binding.transactionDetails.details = details.transactionDetails
        optionalDetailsRenderer.render(
            parent = binding.optionalDetailsContainer,
            factories = details.optionalDetails.map { it.factory }
        )
        // The button row is rebuilt on each details emission, from the action type carried by the
        // details.
        renderActionButtonsLayout(details.actionType)

        // Starts a delayed transition on each of the four containers after their content has
        // changed.
        animateDataIsReady(binding)
    }

    private fun animateDataIsReady(binding: FragmentPageDetailsBinding) {
        listOf(
            binding.scrollView,
            binding.merchantDetails,
            binding.transactionDetails,
            binding.optionalDetailsContainer
        ).forEach {
            TransitionManager.beginDelayedTransition(it)
        }
    }

    private fun renderActionButtonsLayout(type: ActionsType) {
        // With no selected NotificationPresentation in the host, the method returns before the
        // container is touched, so the previous buttons stay.
        val selectedItem = hostViewModel.selected.value?.item as? NotificationPresentation
            ?: return
        // After onDestroyView the director is null, so actionButtons becomes null and the
        // container ends up empty.
        actionButtons = actionButtonsDirector?.make(type, selectedItem)

        val container = binding.actionButtonsContainer
        // Old views are removed first, so repeated renders replace the row instead of stacking
        // rows.
        container.removeAllViews()
        actionButtons?.let { buttons ->
            buttons.isEnabled = blockingStatus.value?.isBlocked != true
            // The enabled state is set again here because the blocking-status observer only
            // updates the row that existed when the status last changed.
            buttons.gravity = Gravity.END
            container.addView(buttons)
        }
    }

    private fun createActionButtonsDirector(): ActionButtonDirector<NotificationPresentation> {
        // Transfer accept and reject, and request reject, open a confirmation popup first; sharing
        // actions ask for the secret answer; the other actions call a view model directly. The
        // last three positional lambdas do nothing, and the last one returns String.empty().
        return ActionButtonDirector(
            layoutBuilder = HorizontalActionButtonsLayoutBuilder(requireContext()),
            buttonBuilder = RectangleActionButtonBuilder(requireContext()),
            rejectTransfer = { rejectTransfer(it) },
            acceptTransferFromNewPal = ::acceptTransfer,
            acceptTransferUnknownCurrency = {
                hostViewModel.acceptTransferInUnknownCurrency(it)
                viewModel.acceptTransferInUnknownCurrency()
            },
            acceptTransferWithAccountCreation = ::prepareTransferWithAccountCreation,
            acceptTransferWithConversion = { hostViewModel.prepareTransferWithConversion(it) },
            rejectRequestTransfer = { rejectRequestTransfer(it) },
            acceptRequestTransfer = { hostViewModel.acceptRequestTransfer(it) },
            rejectSharing = { rejectSharingInvitation(it) },
            acceptSharing = { acceptSharingInvitation(it) },
            repeatDipTransfer = { viewModel.repeatDipTransfer(requireContext()) },
            repeatRequestDipTransfer = { viewModel.repeatRequestDipTransfer(requireContext()) },
            repeatTopup = { viewModel.repeatTopup(requireContext(), findNavController()) },
            acceptPaymentAuthorization = { hostViewModel.acceptTransactionAuthorization(it) },
            rejectPaymentAuthorization = { hostViewModel.rejectTransactionAuthorization(it) },
            { },
            { },
            { String.empty() }
        )
    }

    /**
     * The cancel action does nothing, and confirming forwards the notification to
     * hostViewModel.acceptTransfer.
     */
    private fun acceptTransfer(notification: NotificationPresentation) {
        notify(
            message = R.string.accept_transaction_notification_popup,
            cancelAction = {},
            action = { hostViewModel.acceptTransfer(notification) }
        )
    }

    private fun rejectTransfer(notification: NotificationPresentation) {
        notify(
            message = R.string.reject_transaction_notification_popup,
            cancelAction = {},
            action = { hostViewModel.rejectTransfer(notification) }
        )
    }

    private fun acceptSharingInvitation(notification: NotificationPresentation) {
        // Accepting a share goes through DorvoRixUtils.doIfFddClient and then secret-answer
        // verification before the host call; rejecting skips the first check.
        DorvoRixUtils.doIfFddClient(R.string.cant_share_without_FDD) {
            verifySecretAnswer(
                message = R.string.verification_accept_account_sharing_notification_popup,
                listener = { hostViewModel.acceptSharingInvitation(notification) }
            )
        }
    }

    private fun rejectSharingInvitation(notification: NotificationPresentation) {
        verifySecretAnswer(
            message = R.string.verification_decline_account_sharing_notification_popup,
            listener = { hostViewModel.rejectSharingInvitation(notification) }
        )
    }

    /**
     * Called with the transferId of an AcceptRequestTransfer event, and fetches the requested
     * model through DipPaymentsManager.
     */
    private fun acceptRequestTransfer(transactionId: Long) {
        DipPaymentsManager.getRequestedDipTransferModel(
            transactionId,
            object : RxDefaultCallback<DipTransferModel>() {
                override fun success(result: DipTransferModel) {
                    // The callback can arrive after the fragment is detached; the isAdded check
                    // stops startActivity and the event posts from running then.
                    if (!isAdded) return
                    val intent = Intent(
                        context, SendRequestedDipTransferContainerActivity::class.java
                    ).also { intent ->
                        intent.putExtra(
                            "RequestedDipModel",
                            result
                        )
                    }
                    // The activity gets the fetched model under the "RequestedDipModel" extra.
                    startActivity(intent)

                    // UpdateRequired makes handleEvent reload the details; RequestTransferAccepted
                    // then makes it close the page.
                    hostViewModel.forcePostEvent(NotificationsEvent.UpdateRequired())
                    hostViewModel.postEvent(NotificationsEvent.RequestTransferAccepted())
                }
            }
        )
    }

    /**
     * Same host call as rejectTransfer; only the confirmation message differs.
     */
    private fun rejectRequestTransfer(notification: NotificationPresentation) {
        notify(
            message = R.string.reject_request_notification_popup,
            cancelAction = {},
            action = { hostViewModel.rejectTransfer(notification) }
        )
    }

    private fun acceptWithConversion(event: NotificationsEvent.ReadyToAcceptWithConversion) {
        // Only the second button is wired here: it sends the conversion details and notification
        // to the host, then hides the popup.
        val popup = NotificationAcceptWithConversionPopup(
            context,
            event.details.toOldModel()
        )
        popup.button2.setOnClickListener {
            hostViewModel.acceptTransferWithConversion(
                details = event.details,
                notification = event.notification,
            )
            popup.hide()
        }
        popup.show()
    }

    private fun prepareTransferWithAccountCreation(notification: NotificationPresentation) {
        DorvoRixUtils.doIfFddClient(R.string.cant_create_account_without_FDD) {
            hostViewModel.prepareCreateAndAcceptTransfer(notification)
        }
    }

    private fun createAccountAndAccept(event: NotificationsEvent.ReadyToCreateAccountAndAccept) {
        val details = event.details
        // The fee currency code and the fee value may be null; in that case the formatted text
        // shows the word null in their place.
        val message = getString(
            R.string.accept_transaction_and_create_account_warning,
            details.accountName,
            details.accountCurrency.code,
            details.feeAmount.currency?.code,
            details.feeAmount.value?.coinsToString()
        )
        notify(
            message = message,
            cancelAction = {},
            action = {
                hostViewModel.createAndAcceptTransfer(
                    details = event.details,
                    notification = event.notification,
                )
            }
        )
    }

    /**
     * Only informs the user; it has no confirm or cancel action.
     */
    private fun notifyTransferFromNewPal(event: NotificationsEvent.TransferFromNewPal) {
        val message = getString(
            R.string.accept_notification_result_text,
            event.currency,
            event.amount.coinsToString(),
            event.accountName
        )
        notify(message)
    }

    /**
     * Null counts as not processing, and both progress containers always share one visibility.
     */
    internal fun handleProcessingState(processing: Boolean?) {
        val isProcessing = processing ?: false
        binding.progressContainer.visibility = if (isProcessing) View.VISIBLE else View.GONE
        binding.buttonsProgressContainer.visibility = if (isProcessing) View.VISIBLE else View.GONE
    }

    private fun cancelNotification(detailsReference: String) {
        val systemNotificationManager =
            (requireContext().getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        // Cancels the system notification whose id is the hashCode of the reference, so it only
        // matches a notification posted with that same id.
        systemNotificationManager.cancel(detailsReference.hashCode())
    }

    /**
     * Each source triggers a recompute from the current values of all three, so the merged value
     * does not depend on which source emitted last.
     */
    private fun isProcessingLiveData(): MediatorLiveData<Boolean> {
        return MediatorLiveData<Boolean>()
            .apply {
                addSource(hostViewModel.isProcessing) {
                    mergeLoadingsAndNotificationState()
                }
                addSource(hostViewModel.loading) {
                    mergeLoadingsAndNotificationState()
                }
                addSource(viewModel.loading) {
                    mergeLoadingsAndNotificationState()
                }
            }
    }

    private fun MediatorLiveData<Boolean>.mergeLoadingsAndNotificationState() {
        // A non-empty loading value means loading. For example, an empty host loading value, a
        // non-empty view-model loading value and a null isProcessing give true.
        val isHostLoading = !hostViewModel.loading.value.isNullOrEmpty()
        val isViewModelLoading = !viewModel.loading.value.isNullOrEmpty()
        value = (isHostLoading || isViewModelLoading) or
                (hostViewModel.isProcessing.value ?: false)
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onViewStateRestored.
         */
        private const val KEY_TRANSACTION_DETAILS = "transactionDetails"
        private const val KEY_MERCHANT_DETAILS = "merchantDetails"

        fun newInstance(
            args: DetailsPageFragmentArgs
        ) = DetailsPageFragment().apply {
            // Stores the args in the arguments bundle, where the navArgs delegate reads them.
            arguments = args.toBundle()
        }
    }
}
