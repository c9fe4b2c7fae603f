/*
 * Shows a searchable list of payees for the send bank transfer flow and passes user choices to a
 * view model shared across that navigation graph. Payee state from the view model drives the
 * progress bar, the list and the search text, while the coordinator stream navigates against this
 * fragment. onViewCreated wires the search box, the new-payee button and the adapter's select and
 * delete callbacks back to the view model. The adapter is released in onDestroyView and the Koin
 * scope is closed in onDestroy.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.forceUserActionVerification
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.main.navigation.navigateUpObserver
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter.PayeesAdapter
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PayeeItem
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectAllPayeesAsListItems
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSelectPayeeBankTransferBinding
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.dorvorix.ui.view.search.SearchQueryTextCallback
import org.dorvorix.ui.view.search.setQueryIfChanged
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

internal class SelectPayeeFragment : BaseFragment() {

    private val binding by viewBinding<FragmentSelectPayeeBankTransferBinding>()

    override fun layoutId(): Int = R.layout.fragment_select_payee_bank_transfer

    @Suppress("unused")
    override val title: Int
        get() = R.string.payee

    /**
     * Passes requireActivity as a function reference, so the activity is looked up only when the
     * listener runs, not while the fragment is being constructed.
     */
    private val keyboardListener = ResizeOnKeyboardListener(::requireActivity)

    // Shared with the other steps of the send bank transfer graph
    private val viewModel: SendBankTransferViewModel by navGraphViewModel(R.id.sendBankTransferFragment)

    override val scope: Scope by lazy {
        fragmentScope()
    }

    /**
     * Added to the view lifecycle in onViewCreated; leaving this screen upward ends the
     * SelectPayee step with the Clear action.
     */
    private val upNavigationObserver by navigateUpObserver {
        viewModel.finishStep(SendBankTransferCoordinator.Destination.SelectPayee, action = PayeesAction.Clear)
    }
    private var itemsAdapter: PayeesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Events and failures follow the fragment's lifecycle, but the coordinator and payee state
        // follow the view's lifecycle because they touch the binding.
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        viewLifecycleOwner.observe(viewModel.coordinator) { it.coordinate(fragment = this) }
        viewLifecycleOwner.observe(viewModel.payeesState) { state ->
            binding.progressBar.isVisible = state.isLoading
            renderItems(state.selectAllPayeesAsListItems())
            // Writes the view model's query back into the search box without submitting it, so the
            // box matches the stored filter after the view is recreated.
            binding.searchView.setQueryIfChanged(state.filter.query, submit = false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(keyboardListener)
        viewLifecycleOwner.lifecycle.addObserver(upNavigationObserver)
        binding.newPayeeButton.setOnClickListener { viewModel.createNewPayee() }
        binding.searchView.setOnQueryTextListener(
            SearchQueryTextCallback.create { query -> viewModel.searchPayees(query ?: "") }
        )
        binding.accounts.run {
            itemsAdapter = PayeesAdapter(
                clickListener = { payeeId -> viewModel.selectPayee(payeeId) },
                deleteClickListener = { payeeId ->
                    forceUserActionVerification(R.string.remove_payee) {
                        // Deletion runs only inside the verification callback, after the user
                        // confirms the remove payee action.
                        viewModel.deletePayee(payeeId)
                    }
                },
            )
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    override fun onDestroyView() {
        // Both references are dropped here because the adapter belongs to this view instance and a
        // new one is built in the next onViewCreated.
        itemsAdapter = null
        binding.accounts.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The scope is closed on fragment destruction rather than in onDestroyView, so its objects
        // survive view recreation.
        scope.close()
        super.onDestroy()
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.CausedBy -> when (failure.causedBy) {
                null -> super.handleFailure(failure)
                else -> if (failure.unhandled) {
                    failure.unhandled = false
                    handleFailure(failure.causedBy!!)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    private fun renderItems(items: List<PayeeItem>) {
        // After the new list is applied, it scrolls to the top. The callback can arrive after the
        // view is gone, and the scroll waits until the view lifecycle is resumed.
        itemsAdapter?.submitList(items) {
            view ?: return@submitList // Fragment view already destroyed
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.lifecycle.whenResumed {
                        binding.accounts.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
