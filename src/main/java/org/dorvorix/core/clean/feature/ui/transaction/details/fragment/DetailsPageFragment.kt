/*
 * Shows the details of one transaction. A DetailsViewModel is built from the navigation arguments
 * and asked to load the details, and each loaded event is drawn into the merchant, transaction and
 * optional sections. Failures and events from this page's view model and from the shared
 * TransactionsViewModel go through the same two handlers. Action buttons are built when the view
 * model reports an action type, and the latest blocking status is kept so that buttons built later
 * still receive it. The shown merchant and transaction details are saved to the instance state
 * bundle and restored from it.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.ActionsType
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.transaction.details.converter.toDetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.details.converter.toTransactionIds
import org.dorvorix.core.clean.feature.ui.transaction.details.event.DetailsEvent
import org.dorvorix.core.clean.feature.ui.transaction.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.details.model.OptionalDetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.details.view.ActionButtonDirector
import org.dorvorix.core.clean.feature.ui.transaction.details.viewmodel.DetailsViewModel
import org.dorvorix.core.clean.feature.ui.transaction.list.TransactionsViewModel
import org.dorvorix.core.clean.feature.ui.transaction.list.event.TransactionsEvent
import org.dorvorix.core.clean.feature.ui.view.details.merchant.model.MerchantDetailsPresentation
import org.dorvorix.core.clean.feature.ui.view.details.optional.OptionalDetailsRenderer
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.TransactionDetailsPresentation
import org.dorvorix.core.databinding.FragmentPageDetailsBinding
import org.dorvorix.ui.view.action.button.RectangleActionButtonBuilder
import org.dorvorix.ui.view.action.layout.ActionButtonsLayout
import org.dorvorix.ui.view.action.layout.HorizontalActionButtonsLayoutBuilder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.inject

class DetailsPageFragment : BaseFragment() {

    private val binding by viewBinding<FragmentPageDetailsBinding>()

    private val args by navArgs<DetailsPageFragmentArgs>()

    /**
     * Looked up through the graph of the home destination, with the account id string as its
     * qualifier. This page listens to its events and failures and reports receipt availability to
     * it.
     */
    internal val hostViewModel: TransactionsViewModel by navGraphViewModel(
        destinationId = R.id.homeFragment,
        instanceQualifier = { StringQualifier(args.accountId.toString()) }
    )

    /**
     * Gets the presentation and the transaction ids converted from the navigation arguments as
     * constructor parameters, before any loading happens.
     */
    private val viewModel: DetailsViewModel by scopedViewModel {
        parametersOf(
            args.toDetailsPresentation(),
            args.toTransactionIds()
        )
    }

    private val optionalDetailsRenderer by inject<OptionalDetailsRenderer>()

    private val blockingStatus by blockingStatus()

    private var actionButtons: ActionButtonsLayout? = null

    private var actionButtonsDirector: ActionButtonDirector? = null

    /**
     * Stays null until the first blocking status arrives. While it is null, a newly built button
     * layout keeps whatever blocked state its builder gave it.
     */
    private var actionsBlocked: Boolean? = null

    override fun layoutId() = R.layout.fragment_page_details

    override val title: Int get() = R.string.transaction_detail_popup_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observers are registered before the base class creates the view, so events sent during
        // creation reach the handlers below.
        with(hostViewModel) {
            failure(failure, ::handleFailure)
            observe(event, ::handleEvent)
        }

        with(viewModel) {
            loader(loading, ::handleLoading)
            failure(failure, ::handleFailure)
            observe(event, ::handleEvent)

            observe(details) { event ->
                // Each loaded event is rendered only once
                if (event != null && event.unhandled) {
                    // The flag is cleared on the event object itself. If the same value is
                    // delivered again, for example after the view is recreated, it is skipped, and
                    // the sections are refilled from onViewStateRestored instead.
                    event.unhandled = false
                    renderDetails(event.details)
                }
            }

            // Runs once the fragment is at least CREATED. Because this sits in onCreateView, every
            // recreation of the view starts another load.
            lifecycleScope.launchWhenCreated {
                loadDetails()
            }
        }

        // Built here because its builders need requireContext(). It is released in onDestroyView,
        // so it lives only as long as the view.
        actionButtonsDirector = createActionButtonsDirector()

        // Stores the status for layouts built later and also applies it at once to any layout
        // already shown.
        observe(blockingStatus) { status: BlockingStatus ->
            actionsBlocked = BlockingStatus.isBlocked(status)
            actionButtons?.isBlocked = BlockingStatus.isBlocked(status)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with destroyView in onDestroyView.
        binding.merchantDetails.bindView()
        binding.transactionDetails.bindView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // There is no bundle on a first creation, so there is nothing to restore.
        if (savedInstanceState == null) return
        // API 33 and above use the typed getParcelable. Older versions use the untyped call with a
        // safe cast, so a value of another type reads as null. If this value is missing, the
        // method returns without touching either section.
        val merchantDetails = if (Build.VERSION.SDK_INT < 33) {
            savedInstanceState.getParcelable(KEY_MERCHANT_DETAILS) as? MerchantDetailsPresentation
        } else {
            savedInstanceState.getParcelable(
                KEY_MERCHANT_DETAILS,
                MerchantDetailsPresentation::class.java
            )
        } ?: return


        // Restoration happens only when both parcels are present. One section is never restored
        // without the other.
        val transactionDetails = if (Build.VERSION.SDK_INT < 33) {
            savedInstanceState.getParcelable(KEY_TRANSACTION_DETAILS) as? TransactionDetailsPresentation
        } else {
            savedInstanceState.getParcelable(
                KEY_TRANSACTION_DETAILS,
                TransactionDetailsPresentation::class.java
            )
        } ?: return

        binding.merchantDetails.details = merchantDetails
        binding.transactionDetails.details = transactionDetails
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Details are saved only when the current value is a DetailsLoaded event. Otherwise null
        // is stored under both keys, and onViewStateRestored then returns early.
        outState.putParcelable(
            KEY_TRANSACTION_DETAILS,
            (viewModel.details.value as? TransactionsEvent.DetailsLoaded)?.details?.transactionDetails
        )
        outState.putParcelable(
            KEY_MERCHANT_DETAILS,
            (viewModel.details.value as? TransactionsEvent.DetailsLoaded)?.details?.merchantDetails
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Releases the section views and drops the button layout and director, so nothing keeps a
     * destroyed view alive. They are created again on the next onCreateView.
     */
    override fun onDestroyView() {
        binding.merchantDetails.destroyView()
        binding.transactionDetails.destroyView()
        actionButtons = null
        actionButtonsDirector = null
        super.onDestroyView()
    }

    override fun showLoader() {
        // Used by the base loader handling bound to the view model's loading stream in
        // onCreateView.
        binding.progressContainer.show()
    }

    override fun hideLoader() {
        binding.progressContainer.hide()
    }

    /**
     * Serves both view models. An ActionTypeDefined event rebuilds the action buttons, and every
     * other event goes to the base handler.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is DetailsEvent.ActionTypeDefined -> {
                renderActionButtonsLayout(event.data)
            }
            else -> {
                super.handleEvent(event)
            }
        }
    }

    /**
     * NoDefaultAccount is ignored whichever view model reports it. All other failures reach the
     * base handler.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is AccountsFailure.NoDefaultAccount -> {
                // Suppress failure
            }
            else -> {
                super.handleFailure(failure)
            }
        }
    }

    private fun renderDetails(details: DetailsPresentation?) {
        // A loaded event that carries no presentation leaves the page unchanged.
        details ?: return
        // The transitions start before the fields are set, so TransitionManager captures the old
        // layout and animates the new content into place.
        animateDataIsReady(binding)
        binding.merchantDetails.details = details.merchantDetails
        binding.transactionDetails.details = details.transactionDetails
        optionalDetailsRenderer.render(
            parent = binding.optionalDetailsContainer,
            factories = details.optionalDetails.map(OptionalDetailsPresentation::factory)
        )
        // The flag is reported to the host only after the presentation carrying the item id and
        // receipt flag is drawn.
        updateReceiptAvailability(details.transactionDetails)
    }

    private fun updateReceiptAvailability(details: TransactionDetailsPresentation) {
        // Inside repeatOnLifecycle, the report runs again each time the view lifecycle reaches
        // RESUMED, so the host gets this page's receipt flag whenever the page becomes active
        // again.
        lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                hostViewModel.setIsReceiptAvailable(details.itemId, details.hasReceipt)
            }
        }
    }

    private fun animateDataIsReady(binding: FragmentPageDetailsBinding) {
        TransitionManager.beginDelayedTransition(binding.scrollView)
        TransitionManager.beginDelayedTransition(binding.merchantDetails)
        TransitionManager.beginDelayedTransition(binding.transactionDetails)
        TransitionManager.beginDelayedTransition(binding.optionalDetailsContainer)
    }

    private fun renderActionButtonsLayout(type: ActionsType) {
        // The director is null after onDestroyView, so in that case the layout is null and the
        // container is only cleared.
        actionButtons = actionButtonsDirector?.make(type)
        val container = binding.actionButtonsContainer
        // Clearing first keeps at most one button layout in the container when action types arrive
        // more than once.
        container.removeAllViews()
        actionButtons?.let { buttonsLayout ->
            actionsBlocked?.let { buttonsLayout.isBlocked = it }
            container.addView(buttonsLayout)
        }
    }

    private fun createActionButtonsDirector(): ActionButtonDirector {
        // Each callback calls requireContext() when it fires, not when the director is built, so
        // it uses the context attached at click time.
        return ActionButtonDirector(
            layoutBuilder = HorizontalActionButtonsLayoutBuilder(requireContext()),
            buttonBuilder = RectangleActionButtonBuilder(requireContext()),
            repeatDipTransfer = {
                viewModel.repeatDipTransfer(requireContext())
            },
            repeatRequestDipTransfer = {
                viewModel.repeatRequestDipTransfer(requireContext())
            },
            repeatTopup = {
                viewModel.repeatTopup(requireContext(), findNavController())
            }
        )
    }

    companion object {

        /**
         * Bundle keys shared by onSaveInstanceState and onViewStateRestored.
         */
        private const val KEY_TRANSACTION_DETAILS = "transactionDetails"

        private const val KEY_MERCHANT_DETAILS = "merchantDetails"

        /**
         * Stores the arguments as the fragment's arguments bundle, where navArgs reads them back.
         */
        fun newInstance(args: DetailsPageFragmentArgs): DetailsPageFragment {
            return DetailsPageFragment().apply {
                arguments = args.toBundle()
            }
        }
    }
}
