/*
 * Shows one page of the dashboard details pager for the item whose ids newInstance puts in the
 * arguments. The page view model, built with those ids, feeds the loading state, failures, events
 * and the details stream. Details fill the merchant, transaction and optional sections, and an
 * ActionTypeDefined event fills the action buttons. While resumed, the page reports the item's id
 * and receipt flag to the activity-scoped DashboardViewModel.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.DashboardTransactionIds
import org.dorvorix.core.clean.feature.ui.dashboard.details.event.DetailsEvent
import org.dorvorix.core.clean.feature.ui.dashboard.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.dashboard.details.model.OptionalDetailsPresentation
import org.dorvorix.core.clean.feature.ui.dashboard.details.view.ActionButtonDirector
import org.dorvorix.core.clean.feature.ui.dashboard.details.viewmodel.DashboardViewModel
import org.dorvorix.core.clean.feature.ui.dashboard.details.viewmodel.DetailsPageViewModel
import org.dorvorix.core.clean.feature.ui.view.details.optional.OptionalDetailsRenderer
import org.dorvorix.core.databinding.FragmentPageDetailsBinding
import org.dorvorix.ui.view.action.button.RectangleActionButtonBuilder
import org.dorvorix.ui.view.action.layout.HorizontalActionButtonsLayoutBuilder
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

/**
 * One page of the dashboard details pager: the details of one history item, chosen by its id and
 * type id.
 */
class DetailsPageFragment : BaseFragment() {

    companion object {
        /**
         * These keys link newInstance with transactionIds; renaming one without the other makes
         * getLong return 0.
         */
        private const val KEY_TRANSACTION_ID = "transactionId"
        private const val KEY_TYPE_ID = "typeId"

        fun newInstance(transactionId: Long, typeId: Long) = DetailsPageFragment().apply {
            arguments = Bundle().apply {
                putLong(KEY_TRANSACTION_ID, transactionId)
                putLong(KEY_TYPE_ID, typeId)
            }
        }
    }

    private val binding by viewBinding<FragmentPageDetailsBinding>()

    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if the fragment was
     * built without an arguments bundle.
     */
    private val transactionIds by lazy {
        DashboardTransactionIds(
            id = requireArguments().getLong(KEY_TRANSACTION_ID),
            typeId = requireArguments().getLong(KEY_TYPE_ID)
        )
    }

    /**
     * Koin passes transactionIds as the view model's parameter, which triggers the lazy read of
     * the arguments.
     */
    private val viewModel by scopedViewModel<DetailsPageViewModel, DetailsPageFragment> { parametersOf(transactionIds) }

    // shared with the hosting activity, as DetailsFragment gets it
    private val hostViewModel: DashboardViewModel by scopedViewModel(
        owner = { ViewModelOwner.from(requireActivity(), requireActivity()) }
    )

    private val optionalDetailsRenderer by inject<OptionalDetailsRenderer>()

    /**
     * Nullable because it is built in onCreateView and dropped in onDestroyView;
     * renderActionButtons builds nothing while it is null.
     */
    private var actionButtonsDirector: ActionButtonDirector? = null

    override fun layoutId() = R.layout.fragment_page_details

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(viewModel) {
            loader(loading, ::handleLoading)
            failure(failure, ::handleFailure)
            observe(event, ::handleEvent)
            // The unhandled flag is cleared before rendering, so a details value that reaches this
            // observer again, for example after the view is recreated, is not rendered twice.
            observe(getDetails()) { event ->
                if (event != null && event.unhandled) {
                    event.unhandled = false
                    renderDetails(event.details)
                }
            }
            // This sits in onCreateView, so a load starts again each time the view is created;
            // launchWhenCreated holds it until the fragment is at least CREATED.
            lifecycleScope.launchWhenCreated { loadDetails() }
        }
        // The repeat lambdas call requireContext when a button fires, not when the director is
        // built.
        actionButtonsDirector = ActionButtonDirector(
            layoutBuilder = HorizontalActionButtonsLayoutBuilder(requireContext()),
            buttonBuilder = RectangleActionButtonBuilder(requireContext()),
            repeatDipTransfer = { viewModel.repeatDipTransfer(requireContext()) },
            repeatRequestDipTransfer = { viewModel.repeatRequestDipTransfer(requireContext()) },
            repeatTopup = { viewModel.repeatTopup(requireContext()) }
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the custom details views once the view exists; onDestroyView undoes this for the
        // same two views.
        binding.merchantDetails.bindView()
        binding.transactionDetails.bindView()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the view binding still reaches the views.
        binding.merchantDetails.destroyView()
        binding.transactionDetails.destroyView()
        actionButtonsDirector = null
        super.onDestroyView()
    }

    override fun showLoader() {
        binding.progressContainer.show()
    }

    override fun hideLoader() {
        binding.progressContainer.hide()
    }

    override fun handleEvent(event: Event<*>) {
        // Only ActionTypeDefined is handled here; every other event goes to BaseFragment.
        when (event) {
            is DetailsEvent.ActionTypeDefined -> renderActionButtons(event.data)
            else -> super.handleEvent(event)
        }
    }

    private fun renderDetails(details: DetailsPresentation) {
        // Must come before the setters below, because it animates the layout changes made in the
        // scroll view after this call.
        TransitionManager.beginDelayedTransition(binding.scrollView)
        binding.merchantDetails.details = details.merchantDetails
        binding.transactionDetails.details = details.transactionDetails
        // Each optional row is drawn by the factory held in its presentation.
        optionalDetailsRenderer.render(
            parent = binding.optionalDetailsContainer,
            factories = details.optionalDetails.map(OptionalDetailsPresentation::factory)
        )
        // repeatOnLifecycle reruns the block each time the view lifecycle reaches RESUMED and
        // cancels it when the lifecycle drops below that state.
        lifecycleScope.launch {
            // Each time this page resumes it tells the host which item is shown and whether it
            // has a receipt.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                hostViewModel.setIsReceiptAvailable(
                    details.transactionDetails.itemId,
                    details.transactionDetails.hasReceipt
                )
            }
        }
    }

    private fun renderActionButtons(type: ActionsType) {
        val container = binding.actionButtonsContainer
        // Old buttons are cleared first, so a repeated ActionTypeDefined replaces the row instead
        // of adding to it; a null result leaves the container empty.
        container.removeAllViews()
        actionButtonsDirector?.make(type)?.let { container.addView(it) }
    }
}
