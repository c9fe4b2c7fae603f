/*
 * Shows a bottom sheet of currencies for picking one during a bank transfer, using a
 * SendBankTransferViewModel tied to the sendBankTransferFragment navigation entry. Currency state
 * observed from the view model toggles the progress bar and feeds the list. Tapping a row forwards
 * the currency to selectCurrency, and cancelling the sheet ends the SelectCurrency step with no
 * action.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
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
import org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter.CurrenciesAdapter
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectAllCurrencies
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCurrenciesIsLoading
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency
import org.dorvorix.core.databinding.FragmentSelectItemBinding

class SelectCurrencyFragment : BaseBottomSheetDialogFragment() {

    private val binding by viewBinding<FragmentSelectItemBinding>(CreateMethod.INFLATE)
    /**
     * The view model is resolved against R.id.sendBankTransferFragment rather than this fragment,
     * so selections land in the view model that entry uses.
     */
    private val viewModel by navGraphViewModel<SendBankTransferViewModel, SelectCurrencyFragment>(R.id.sendBankTransferFragment)
    /**
     * Kept nullable so onDestroyView can drop it; renderItems does nothing while it is null,
     * including for any state that arrives before onViewCreated assigns it.
     */
    private var itemsAdapter: CurrenciesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)

        // Every state emission updates both the loading indicator and the full list, so the list
        // always reflects the latest state.
        observe(viewModel.currenciesState) { state ->
            binding.progressBar.isVisible = state.selectCurrenciesIsLoading()
            renderItems(state.selectAllCurrencies())
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.run {
            setBackgroundColor(requireContext().getAttributeColor(R.attr.colorSurface))
        }

        with(binding) {
            header.run {
                setBackgroundColor(requireContext().getAttributeColor(android.R.attr.colorBackground))
                setText(R.string.currency_caption)
            }

            progressBar.run {
                setBackgroundColor(requireContext().getAttributeColor(android.R.attr.colorBackground))
            }

            searchView.isVisible = false

            itemsList.run {
                // A row tap hands its Currency straight to the view model; the sheet does not
                // dismiss itself here.
                itemsAdapter = CurrenciesAdapter { viewModel.selectCurrency(it) }
                adapter = itemsAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling, for example by back press or a tap outside, reports the step as finished
        // with a null action before the default cancel handling runs.
        viewModel.finishStep(
            destinationClass = SendBankTransferCoordinator.Destination.SelectCurrency::class,
            action = null
        )
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Both references are cleared so neither this fragment nor the destroyed RecyclerView
        // keeps the adapter past the view.
        itemsAdapter = null
        binding.itemsList.adapter = null
        super.onDestroyView()
    }

    private fun renderItems(items: List<Currency>) {
        // The callback runs once the new list has been committed, so scrolling happens against the
        // updated items.
        itemsAdapter?.submitList(items) {
            // viewLifecycleOwner throws when there is no view, so the scroll is skipped if the
            // view is already gone.
            if (view != null) {
                viewLifecycleOwner.let {
                    it.lifecycleScope.launch {
                        // Waiting until resumed defers the scroll back to the first row until the
                        // screen is in the foreground.
                        it.lifecycle.whenResumed {
                            binding.itemsList.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }
}
