/*
 * Shows a bottom sheet where the user picks the source account for a bank transfer and can search
 * the list. It shares a view model scoped to the sendBankTransferFragment navigation graph, so
 * selections and queries go to that shared state rather than to this sheet. onCreateView
 * subscribes to events and failures, then collects the source-account state while the view is at
 * least STARTED. Each emission toggles the progress bar, refills the list from
 * selectAllSourceAccounts and syncs the search text. onViewCreated wires the adapter and the
 * search callback, and cancelling the sheet finishes the step with a Clear action.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseBottomSheetDialogFragment
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.SourceAccountAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter.SourceAccountsAdapter
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.SourceAccountsState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectAllSourceAccounts
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSelectItemBinding
import org.dorvorix.ui.view.search.SearchQueryTextCallback
import org.dorvorix.ui.view.search.setQueryIfChanged

class SelectSourceAccountFragment : BaseBottomSheetDialogFragment() {

    /**
     * Built by inflation, so onCreateView can return binding.root without using its inflater
     * argument.
     */
    private val binding: FragmentSelectItemBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Scoped to the R.id.sendBankTransferFragment graph entry, so the state outlives this dialog
     * and persists across reopening it while that entry exists.
     */
    private val viewModel by navGraphViewModel<SendBankTransferViewModel, SelectSourceAccountFragment>(R.id.sendBankTransferFragment)

    /**
     * Nullable so onDestroyView can drop it, and renderAccounts skips submitting while it is null.
     */
    private var accountsAdapter: SourceAccountsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)

        viewModel.sourceAccountsState.let { flow ->
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                // Each collected state goes through this observer's onChanged; the wrapped
                // Observer itself does nothing.
                val logObserver = LogObserver<SourceAccountsState>(Observer { })
                // Collection stops when the view drops below STARTED and restarts on return, so
                // binding is only touched while the view is alive.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect { data ->
                        logObserver.onChanged(data)
                        binding.progressBar.visibility = if (data.isLoading) View.VISIBLE else View.GONE
                        renderAccounts(selectAllSourceAccounts(data))
                        // Writes the view model's query back into the field, so a recreated sheet
                        // shows the query still held in state.
                        binding.searchView.setQueryIfChanged(data.query, false)
                    }
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with (binding) {
            super.onViewCreated(view, savedInstanceState)

            with (requireContext()) {
                root.setBackgroundColor(getAttributeColor(R.attr.colorSurface))
                header.setBackgroundColor(getAttributeColor(android.R.attr.colorBackground))
                progressBar.setBackgroundColor(getAttributeColor(android.R.attr.colorBackground))
            }

            header.setText(R.string.payment_source)

            itemsList.also {
                // Tapping an account hands it to selectSource on the shared view model.
                accountsAdapter = SourceAccountsAdapter {
                    viewModel.selectSource(it)
                }
                it.adapter = accountsAdapter
                it.layoutManager = LinearLayoutManager(requireContext())
                it.addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                )
            }

            searchView.setOnQueryTextListener(
                SearchQueryTextCallback.create { query ->
                    viewModel.searchSourceAccounts(query.orEmpty())
                }
            )
        }
    }

    /**
     * Runs on back press or outside tap, reporting the SelectSource step finished with Clear
     * before the default cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.finishStep(
            SendBankTransferCoordinator.Destination.SelectSource,
            action = SourceAccountAction.Clear,
        )
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Releasing both references keeps the adapter and list from holding the destroyed view
        // hierarchy.
        this.accountsAdapter = null
        binding.itemsList.adapter = null
        super.onDestroyView()
    }

    private fun renderAccounts(sourceAccounts: List<SourceAccount>) {
        // The commit callback runs after the diff is applied, possibly after the view is gone; the
        // null check matters because viewLifecycleOwner throws without a view. whenResumed defers
        // the scroll, so a list updated while paused jumps to the top on resume.
        accountsAdapter?.submitList(sourceAccounts) {
            // Scroll back to the top once the new list has been applied
            if (view != null) {
                viewLifecycleOwner.let {
                    it.lifecycleScope.launch {
                        it.lifecycle.whenResumed {
                            binding.itemsList.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }
}
