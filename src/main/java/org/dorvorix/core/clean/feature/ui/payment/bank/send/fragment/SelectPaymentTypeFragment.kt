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
import org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter.PaymentTypesAdapter
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectAllPaymentTypes
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSelectItemBinding

/**
 * Shows a dialog that allows the user to select one of the supported payment types to be the current payment type to
 * use to send money.
 */
class SelectPaymentTypeFragment : BaseBottomSheetDialogFragment() {

    /**
     * Binding to the fragment's view.
     */
    internal val binding: FragmentSelectItemBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Adapter that is used to show the supported payment types in the recycler view in the UI.
     */
    private var itemsAdapter: PaymentTypesAdapter? = null

    /**
     * The send bank transfer shared view model used by multiple fragments and activities to get data and actions.
     */
    private val viewModel: SendBankTransferViewModel by navGraphViewModel(
        R.id.sendBankTransferFragment
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)

        val paymentTypesState = viewModel.paymentTypesState
        // The adapter is created only in onViewCreated. Collecting from STARTED means states
        // arrive after that point, when itemsAdapter is set, so the first list is not lost to the
        // null-safe call in renderItems.
        viewLifecycleOwner.observe(paymentTypesState, Lifecycle.State.STARTED) { state ->
            binding.progressBar.isVisible = state.isLoading
            renderItems(state.selectAllPaymentTypes())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(
            requireContext().getAttributeColor(R.attr.colorSurface)
        )
        binding.header.setBackgroundColor(
            requireContext().getAttributeColor(android.R.attr.colorBackground)
        )
        binding.progressBar.setBackgroundColor(
            requireContext().getAttributeColor(android.R.attr.colorBackground)
        )
        binding.header.setText(R.string.payee_type_selector_title)
        // Search is not used for payment types.
        binding.searchView.visibility = View.GONE

        binding.itemsList.also { recyclerView ->
            recyclerView.adapter = PaymentTypesAdapter { viewModel.selectPaymentType(it) }.also {
                itemsAdapter = it
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())

            val divider = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
            recyclerView.addItemDecoration(divider)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // User cancelled the dialog, so this step is finished.
        viewModel.finishStep(
            destinationClass = SendBankTransferCoordinator.Destination.SelectPaymentType::class,
            action = null
        )
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Both the field and the RecyclerView drop the adapter, so neither keeps it past the
        // view's lifetime. This is done before super.onDestroyView while binding is still
        // reachable.
        itemsAdapter = null
        binding.run {
            itemsList.adapter = null
        }
        super.onDestroyView()
    }

    /**
     * Submits a list of [items] to the [PaymentTypesAdapter] and scrolls to position 0.
     */
    internal fun renderItems(items: List<PaymentType>) {
        // The callback runs only after the list diff is applied. By then the view may already be
        // destroyed, and reading viewLifecycleOwner without a view throws, so the view is checked
        // first.
        itemsAdapter?.submitList(items) {
            if (view != null) {
                viewLifecycleOwner.let { owner ->
                    owner.lifecycleScope.launch {
                        // The scroll waits until the view lifecycle is resumed. Because it is
                        // launched in the view lifecycle's scope, it is dropped if the view is
                        // destroyed first.
                        owner.lifecycle.whenResumed {
                            binding.itemsList.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }
}
