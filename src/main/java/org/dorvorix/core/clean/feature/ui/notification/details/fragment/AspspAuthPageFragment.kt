/*
 * Shows the details of an ASPSP authentication notification and offers accept and reject buttons
 * for it. Its own view model is built from the navigation arguments and loads the details. The
 * host notifications view model is shared across the navigation graph and supplies the selected
 * item, the accept and reject handlers, and events. Rendering the details also rebuilds the action
 * buttons through an ActionButtonDirector. Loading flags from both view models and the host's
 * processing flag are merged into one LiveData that toggles the progress overlays.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.notification.details.AspspAuthViewModel
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toAspspAuthenticationPresentation
import org.dorvorix.core.clean.feature.ui.notification.details.model.AspspAuthenticationDetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.NotificationsViewModel
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.view.ActionButtonDirector
import org.dorvorix.core.databinding.FragmentPageAspspAuthBinding
import org.dorvorix.ui.view.action.button.RectangleActionButtonBuilder
import org.dorvorix.ui.view.action.layout.ActionButtonsLayout
import org.dorvorix.ui.view.action.layout.HorizontalActionButtonsLayoutBuilder
import org.koin.core.parameter.parametersOf

class AspspAuthPageFragment : BaseFragment() {
    @get:StringRes
    override val title: Int
        get() = R.string.transaction_detail_popup_title

    companion object {
        /**
         * Stores the arguments as a bundle so that navArgs can read them back when the fragment is
         * created outside the navigation controller.
         */
        fun newInstance(args: AspspAuthPageFragmentArgs) = AspspAuthPageFragment().apply {
            arguments = args.toBundle()
        }
    }

    override fun layoutId(): Int = R.layout.fragment_page_aspsp_auth

    private val binding by viewBinding<FragmentPageAspspAuthBinding>()
    private val args by navArgs<AspspAuthPageFragmentArgs>()
    /**
     * Resolving this view model reads args, so the fragment's arguments must be set first; the
     * converted array is spread into the Koin parameters.
     */
    private val viewModel: AspspAuthViewModel by scopedViewModel { parametersOf(*args.toAspspAuthenticationPresentation()) }
    /**
     * Scoped to the notificationsFragment graph entry, so the selection and the accept and reject
     * calls share state with the list screen.
     */
    private val hostViewModel: NotificationsViewModel by navGraphViewModel(R.id.notificationsFragment)
    /**
     * Lazy, so the mediator and its sources are created on first observation in onCreateView, once
     * both view models are available.
     */
    private val isProcessing: LiveData<Boolean> by lazy { isProcessingLiveData() }
    private val blockingStatus by blockingStatus()
    /**
     * Stays null until details are rendered with a selected NotificationPresentation, which is why
     * the blocking observer uses a safe call.
     */
    private var actionButtons: ActionButtonsLayout? = null
    private var actionButtonsDirector: ActionButtonDirector<NotificationPresentation>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        // Observers are registered before loadDetails is launched, so the first details emission
        // is received.
        failure(hostViewModel.failure, ::handleFailure)
        observe(hostViewModel.event, ::handleEvent)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.details) { renderDetails(it) }
        lifecycleScope.launchWhenCreated { viewModel.loadDetails() }
        observe(isProcessing, ::handleProcessingState)
        observe(blockingStatus) { status -> actionButtons?.isBlocked = BlockingStatus.isBlocked(status) }
        // renderActionButtonsLayout calls the director through a safe call, so a render that runs
        // before this assignment produces no buttons.
        actionButtonsDirector = createActionButtonsDirector()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Only AspspAuthenticationAction is consumed here; event.handle runs closeDetails, and every
     * other event goes to the base handling.
     */
    override fun handleEvent(event: Event<*>) =
            when (event) {
                is NotificationsEvent.AspspAuthenticationAction -> event.handle { closeDetails() }
                else -> super.handleEvent(event)
            }

    private fun closeDetails() {
        activity?.onBackPressed()
    }

    private fun renderDetails(details: AspspAuthenticationDetailsPresentation?) {
        // A null details value leaves the current views unchanged.
        details ?: return
        binding.controlCode.text = details.controlCode
        binding.dateTime.text = details.dateTime
        binding.message.text = details.message

        renderActionButtonsLayout()
    }

    private fun renderActionButtonsLayout() {
        // The selected value is cast to ItemSelected or null; if the item is not a
        // NotificationPresentation, no buttons are built.
        val selectedEvent = hostViewModel.selected.value as NotificationsEvent.ItemSelected?
        val actionableItem = selectedEvent?.item as? NotificationPresentation ?: return

        actionButtons = actionButtonsDirector?.make(ActionsType.ASPSP_AUTHENTICATION, actionableItem)
        // Clears the previous layout so that repeated renders replace the buttons instead of
        // stacking them.
        binding.actionButtonsContainer.removeAllViews()

        actionButtons?.run {
            // New buttons start from the current blocking status.
            isBlocked = BlockingStatus.isBlocked(blockingStatus.value)
            gravity = Gravity.END
            binding.actionButtonsContainer.addView(this)
        }
    }

    /**
     * A null value counts as not loading; the page overlay and the button overlay always show or
     * hide together.
     */
    private fun handleProcessingState(isProcessing: Boolean?) {
        val loading = isProcessing ?: false
        binding.progressContainer.visibility = if (loading) VISIBLE else GONE
        binding.buttonsProgressContainer.visibility = if (loading) VISIBLE else GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on the first display.
        viewModel.markAsRead()
    }

    /**
     * Each source recomputes the whole state from the current values of all three, so the order of
     * emissions doesn't matter.
     */
    private fun isProcessingLiveData() = MediatorLiveData<Boolean>().apply {
        addSource(hostViewModel.isProcessing) {
            value = mergeLoadingsAndNotificationState()
        }

        addSource(hostViewModel.loading) {
            value = mergeLoadingsAndNotificationState()
        }

        // Example: host loading is empty, this view model's loading holds one entry and host
        // processing is false, so the merged value is true.
        addSource(viewModel.loading) {
            value = mergeLoadingsAndNotificationState()
        }
    }

    // Processing while any loading is running or the host reports processing
    private fun MediatorLiveData<Boolean>.mergeLoadingsAndNotificationState() =
        //@formatter:off
        (hostViewModel.loading.value?.isEmpty() == false ||
         viewModel.loading.value?.isEmpty() == false)           or
        (hostViewModel.isProcessing.value ?: false)
        //@formatter:on

    private fun createActionButtonsDirector(): ActionButtonDirector<NotificationPresentation> {
        val actionButtons = HorizontalActionButtonsLayoutBuilder(requireContext())
        val viewHolder = RectangleActionButtonBuilder(requireContext())
        // The accept and reject handlers are the host view model's methods, so button taps act
        // through the shared host view model.
        return ActionButtonDirector(
                actionButtons,
                viewHolder,
                hostViewModel::acceptAspspAuthentication,
                hostViewModel::rejectAspspAuthentication)
    }
}
