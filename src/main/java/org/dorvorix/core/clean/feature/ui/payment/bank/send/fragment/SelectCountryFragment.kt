/*
 * Shows a bottom-sheet list of countries for the bank-transfer flow and reports the chosen country
 * to a view model shared across the flow's navigation graph. The view model's countries state is
 * collected while the view is started: each emission toggles the progress bar, renders the list
 * produced by selectAllCountries, and syncs the search field's query. Typing in the search field
 * calls searchCountry, and tapping a row calls selectCountry. Cancelling the sheet finishes the
 * SelectCountry step with a clear action.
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
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CountryAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter.CountriesAdapter
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CountriesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectAllCountries
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSelectItemBinding
import org.dorvorix.ui.view.search.SearchQueryTextCallback
import org.dorvorix.ui.view.search.setQueryIfChanged

class SelectCountryFragment : BaseBottomSheetDialogFragment() {

    /**
     * Nullable so onDestroyView can drop it. renderItems skips submitting while it is null.
     */
    private var itemsAdapter: CountriesAdapter? = null

    /**
     * Scoped to the sendBankTransferFragment graph entry, so this sheet and the other transfer
     * steps share one view model instance.
     */
    private val viewModel by navGraphViewModel<SendBankTransferViewModel, SelectCountryFragment>(R.id.sendBankTransferFragment)

    private val binding by viewBinding<FragmentSelectItemBinding>(CreateMethod.INFLATE)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)

        viewModel.countriesState.also { state ->
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                // Every collected state passes through this observer before it is drawn.
                val logObserver = LogObserver<CountriesState> { }
                // Collection stops when the view lifecycle drops below STARTED and restarts on the
                // next start, so a returning sheet renders the newest state again.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    state.collect {
                        logObserver.onChanged(it)

                        binding.progressBar.isVisible = it.isLoading
                        renderItems(selectAllCountries(it))

                        // Writes the state's query back into the search field, keeping the field
                        // and the view model in step. The false argument is passed through to
                        // setQueryIfChanged.
                        binding.searchView.setQueryIfChanged(it.query, false)
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(requireContext().getAttributeColor(R.attr.colorSurface))
        binding.header.setBackgroundColor(
            requireContext().getAttributeColor(
                android.R.attr.colorBackground
            )
        )
        binding.progressBar.setBackgroundColor(
            requireContext().getAttributeColor(
                android.R.attr.colorBackground
            )
        )

        binding.header.setText(R.string.country_caption)
        binding.itemsList.also { itemsList ->
            itemsAdapter = CountriesAdapter { viewModel.selectCountry(it) }
            itemsList.adapter = itemsAdapter
            itemsList.layoutManager = LinearLayoutManager(requireContext())
            itemsList.addItemDecoration(
                DividerItemDecoration(
                    requireContext(), DividerItemDecoration.VERTICAL
                )
            )
        }
        binding.searchView.setOnQueryTextListener(
            SearchQueryTextCallback.create {
                // A null query becomes an empty string, so searchCountry always gets a non-null
                // value.
                viewModel.searchCountry(
                    it ?: ""
                )
            }
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        // A back press or outside tap records this step as finished with CountryAction.Clear
        // before the dialog's own cancel handling runs.
        viewModel.finishStep<SendBankTransferCoordinator.Destination.SelectCountry>(CountryAction.Clear)
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Detaching the adapter from the RecyclerView keeps it from outliving the destroyed view.
        itemsAdapter = null
        binding.itemsList.adapter = null
        super.onDestroyView()
    }

    private fun renderItems(items: List<Country>) {
        // The callback runs once the new list has been applied, so each submitted list scrolls the
        // list back to its first row.
        itemsAdapter?.submitList(items) {
            // The callback can arrive after onDestroyView, and reading viewLifecycleOwner with no
            // view throws, so this check guards the scroll.
            if (view != null) {
                viewLifecycleOwner.also { owner ->
                    owner.lifecycleScope.launch {
                        // Waits until the view is resumed before scrolling.
                        owner.lifecycle.whenResumed {
                            binding.itemsList.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }
}
