/*
 * Shows a bottom sheet where the user picks a payment reason, backed by the transfer view model
 * that is scoped to the sendBankTransferFragment navigation graph and shared with the screens in
 * that graph. Reason state from the view model drives the progress bar, the list and the search
 * text. Typed queries and tapped items go back to the view model. Cancelling the sheet ends this
 * step with a clear action. The adapter exists only between onViewCreated and onDestroyView.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseBottomSheetDialogFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ReasonAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter.ReasonsAdapter
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectAppReasons
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSelectItemBinding
import org.dorvorix.ui.view.search.SearchQueryTextCallback
import org.dorvorix.ui.view.search.setQueryIfChanged

internal class SelectReasonFragment : BaseBottomSheetDialogFragment() {

    private val binding: FragmentSelectItemBinding by viewBinding(CreateMethod.INFLATE)
    /**
     * Scoped to the navigation graph rather than this fragment, so the selected reason outlives
     * the sheet.
     */
    private val viewModel: SendBankTransferViewModel by navGraphViewModel(R.id.sendBankTransferFragment)

    /**
     * Nullable because it is set in onViewCreated and cleared in onDestroyView; renderItems
     * reaches it through a safe call and does nothing while it is null.
     */
    private var itemsAdapter: ReasonsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)

        // Rendering runs only while the lifecycle is at least STARTED.
        observe(viewModel.reasonsState, Lifecycle.State.STARTED) { viewState ->
            binding.progressBar.isVisible = viewState.isLoading
            renderItems(viewState.selectAppReasons())
            binding.searchView.setQueryIfChanged(viewState.query, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundColor(requireContext().getAttributeColor(R.attr.colorSurface))
        binding.header.setBackgroundColor(requireContext().getAttributeColor(android.R.attr.colorBackground))
        binding.progressBar.setBackgroundColor(requireContext().getAttributeColor(android.R.attr.colorBackground))

        binding.header.setText(R.string.payment_reason)

        with(binding.itemsList) {
            itemsAdapter = ReasonsAdapter { item -> viewModel.selectReason(item) }
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        binding.searchView.setOnQueryTextListener(SearchQueryTextCallback.create {
            // A null query is passed as an empty string, so clearing the field searches with "".
            viewModel.searchReasons(it.orEmpty())
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling by back press or an outside tap clears the reason before the default cancel
        // handling runs.
        viewModel.finishStep(SendBankTransferCoordinator.Destination.SelectReason, action = ReasonAction.Clear)
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Both references are dropped so that neither this fragment nor the list keeps the adapter
        // after the view is gone.
        itemsAdapter = null
        binding.itemsList.adapter = null
        super.onDestroyView()
    }

    private fun renderItems(items: List<Reason>) {
        // The callback runs once the list is committed, scrolling back to the first item.
        itemsAdapter?.submitList(items) {
            binding.itemsList.scrollToPosition(0)
        }
        // This callback scrolls only if the view still exists, and waits until the view lifecycle
        // is RESUMED.
        itemsAdapter?.submitList(items) {
            view?.also {
                viewLifecycleOwner.also { owner ->
                    owner.lifecycleScope.launch {
                        owner.lifecycle.whenResumed {
                            binding.itemsList.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

}
