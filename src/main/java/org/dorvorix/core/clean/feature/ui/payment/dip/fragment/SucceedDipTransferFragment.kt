/*
 * Shows the read-only summary sheet of a completed DIP transfer, from the SendDipTransferViewModel
 * shared with the send graph. onCreateView subscribes event and failure handlers and launches one
 * coroutine per displayed value on the view's lifecycle scope, each given STARTED as its state.
 * onViewCreated styles the views and wires the rate view and the done button. Events and failures
 * reach the UI through controller, which falls back to a stub once the sheet is no longer added,
 * and the Koin fragment scope is closed in onDestroy.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.DefaultUIController
import org.dorvorix.core.clean.base.presentation.StubUIController
import org.dorvorix.core.clean.base.presentation.UIController
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.dorvorix.core.databinding.FragmentSendDipTransferSucceedBinding
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.scope.inject

/**
 * The sheet shown once a transfer is completed: amounts, recipient, fee, rate and note of the
 * send-transfer graph, read only.
 */
class SucceedDipTransferFragment : BottomSheetDialogFragment(), KoinScopeComponent {

    /**
     * Inflated rather than bound, because onCreateView returns binding.root as the sheet's view.
     */
    internal val binding: FragmentSendDipTransferSucceedBinding by viewBinding(
        createMethod = CreateMethod.INFLATE,
    )

    /**
     * Shared with the sendDipTransferFragment navigation graph, which holds the completed transfer.
     */
    internal val viewModel: SendDipTransferViewModel by navGraphViewModel(R.id.sendDipTransferFragment)

    /**
     * Lazy because requireContext needs an attached fragment; it is built on the first event or
     * failure handled while isAdded is true.
     */
    private val _controller: UIController by lazy {
        DefaultUIController(requireContext(), this::class.java.simpleName)
    }

    /**
     * Chosen on every access, so an event or failure that arrives while the sheet is not added
     * goes to StubUIController and needs no context.
     */
    private val controller: UIController
        get() = if (isAdded) _controller else StubUIController

    private val coordinatorFactory: SendDipTransferCoordinator.Factory by inject()

    /**
     * Created on first access; onDestroy closes it.
     */
    override val scope: Scope by lazy { fragmentScope() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Dialog_BottomSheet)
        // The done button is the only way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // HandleEventFunction and HandleFailureFunction receive this fragment; handleEvent and
        // handleFailure below forward to controller.
        observe(viewModel.event, HandleEventFunction(this))
        observe(viewModel.failure, HandleFailureFunction(this))

        // Each value is launched on the view's lifecycle scope, so every one of these coroutines
        // ends when the view is destroyed.
        val owner = viewLifecycleOwner
        val state = Lifecycle.State.STARTED
        owner.lifecycleScope.launch {
            transactionGroupView(owner, state, viewModel.destinationAmount) {
                binding.currenciesBoard.setAmount(CurrencyDisplayBoard.Type.MAIN, it)
            }
        }
        owner.lifecycleScope.launch {
            transactionGroupView(owner, state, viewModel.destinationCurrency) {
                binding.currenciesBoard.setCurrency(CurrencyDisplayBoard.Type.MAIN, it)
            }
        }
        owner.lifecycleScope.launch {
            transactionGroupView(owner, state, viewModel.sourceAmount) {
                binding.currenciesBoard.setAmount(CurrencyDisplayBoard.Type.EQUIVALENT, it)
            }
        }
        owner.lifecycleScope.launch {
            // filterNotNull skips nulls before a source account is selected, so it.account is
            // never read on null.
            transactionGroupView(owner, state, viewModel.selectedSourceAccount.filterNotNull()) {
                binding.currenciesBoard.setCurrency(CurrencyDisplayBoard.Type.EQUIVALENT, it.account.currency)
            }
        }
        owner.lifecycleScope.launch {
            // Only PayeeModel.Data values reach the payee block; other payee states are filtered
            // out before it. The same holds for FeeModel.Data below.
            payeeLifecycleBlock(owner, state, viewModel.selectedPayee.filterIsInstance<PayeeModel.Data>(), this@SucceedDipTransferFragment)
        }
        owner.lifecycleScope.launch {
            feeView(owner, state, viewModel.fee.filterIsInstance<FeeModel.Data>(), this@SucceedDipTransferFragment)
        }
        owner.lifecycleScope.launch {
            rateView(owner, state, viewModel.rate, this@SucceedDipTransferFragment)
        }
        owner.lifecycleScope.launch {
            transactionGroupView(owner, state, viewModel.note) { binding.note.setValue(it) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root takes the theme's colorBackground, read from the activity.
        binding.root.setBackgroundColor(requireActivity().getAttributeColor(android.R.attr.colorBackground))
        // Both the currencies board and the note are made read-only, since this sheet only shows
        // the finished transfer.
        binding.currenciesBoard.setReadOnly()
        binding.note.setReadOnly(true)
        with(binding.currenciesBoard.exchangeRateView) {
            // The rate view's click goes to a RatePresentationTextUpdater built for that view and
            // this sheet.
            setOnClickListener(RatePresentationTextUpdater(this, this@SucceedDipTransferFragment))
        }
        binding.doneButton.setOnClickListener {
            // Leaving goes through the coordinator's Home destination rather than a plain dismiss.
            coordinatorFactory.create(SendDipTransferCoordinator.Destination.Home).coordinate(this)
        }
    }

    override fun onDestroy() {
        // If scope was never used, this access creates it first and then closes it.
        scope.close()
        super.onDestroy()
    }

    fun handleEvent(event: Event<*>) {
        // Goes through controller, so it reaches StubUIController when the sheet is not added.
        controller.handleEvent(event)
    }

    fun handleFailure(failure: Failure<*>) {
        controller.handleFailure(failure)
    }
}
