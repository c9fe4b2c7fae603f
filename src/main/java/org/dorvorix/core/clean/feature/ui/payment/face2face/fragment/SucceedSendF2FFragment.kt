/*
 * Shows a bottom sheet that cannot be cancelled and that sums up a finished face-to-face send,
 * using the amount, fee and note from a view model tied to the sendFaceToFaceFragment navigation
 * graph. onCreateView hooks the view model's event and failure streams to a UI controller. It also
 * starts three collectors that write values into the binding while the view is at least STARTED.
 * onViewCreated makes the fields read-only and wires the done button to navigate home and dismiss.
 * The Koin fragment scope is closed in onDestroy.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.DefaultUIController
import org.dorvorix.core.clean.base.presentation.StubUIController
import org.dorvorix.core.clean.base.presentation.UIController
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.face2face.navigation.SendFaceToFaceCoordinator
import org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel.InitiateSendFaceToFaceViewModel
import org.dorvorix.core.databinding.FragmentSendF2fTransferSucceedBinding
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.scope.inject

class SucceedSendF2FFragment : BottomSheetDialogFragment(), KoinScopeComponent {

    private val binding: FragmentSendF2fTransferSucceedBinding by viewBinding(
        createMethod = CreateMethod.INFLATE,
    )
    private val viewModel: InitiateSendFaceToFaceViewModel by navGraphViewModel(R.id.sendFaceToFaceFragment)
    private val _controller: UIController by lazy {
        DefaultUIController(requireContext(), this::class.java.simpleName)
    }
    /**
     * Returns StubUIController while the fragment is not added, so late events or failures never
     * reach the lazy DefaultUIController, whose first use calls requireContext and would throw
     * when detached.
     */
    private val controller: UIController
        get() = if (isAdded) _controller else StubUIController

    private val coordinatorFactory: SendFaceToFaceCoordinator.Factory by inject()

    override val scope: Scope by lazy { fragmentScope() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_BottomSheet)
        // With cancelling turned off, back presses and outside taps leave the sheet open, so the
        // done button's dismiss is the only close path here.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These observers are registered in onCreateView, before the bindings they may touch are
        // set up in onViewCreated.
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)

        // Each emitted value is passed to a log observer before it is rendered
        viewLifecycleOwner.lifecycleScope.launch {
            val logObserver = LogObserver(Observer<Amount> { })
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on return, so values emitted while stopped are not rendered until
            // collection resumes.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.destinationPaymentAmount.collect { paymentAmount ->
                    logObserver.onChanged(paymentAmount)
                    // A null amount value is shown as 0, and a null currency is passed on as null
                    // through the safe call.
                    binding.currenciesBoard.mainCurrencyAmountSelector.setAmountValue(paymentAmount.value ?: 0L)
                    binding.currenciesBoard.mainCurrencyAmountSelector.setCurrency(paymentAmount.currency?.toOldCurrency())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val logObserver = LogObserver(Observer<FeeModel> { })
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.feeAmount.collect { fee ->
                    logObserver.onChanged(fee)
                    renderFee(fee)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val logObserver = LogObserver(Observer<String> { })
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.note.collect { note ->
                    logObserver.onChanged(note)
                    binding.note.setValue(note)
                }
            }
        }
        return binding.root
    }

    /**
     * Only FeeModel.Data shows a fee row; every other variant hides paymentFeeView, and this
     * branch does not make it visible again.
     */
    fun renderFee(fee: FeeModel) {
        with(binding.currenciesBoard) {
            when (fee) {
                is FeeModel.Data -> {
                    setPaymentFee(fee.currency, fee.amount)
                }
                else -> binding.currenciesBoard.paymentFeeView.hide()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundColor(requireActivity().getAttributeColor(android.R.attr.colorBackground))
        binding.header.setBackgroundColor(requireActivity().getAttributeColor(android.R.attr.colorBackground))
        // The summary is display-only, so both the currencies board and the note are locked
        // against editing.
        binding.currenciesBoard.setReadOnly()
        binding.note.setReadOnly(true)
        binding.doneButton.setOnClickListener {
            // The home destination is coordinated first, and then the sheet dismisses itself.
            coordinatorFactory.create(SendFaceToFaceCoordinator.Destination.Home).coordinate(this)
            dismiss()
        }
    }

    override fun onDestroy() {
        // Because scope is lazy, this access creates the fragment scope first if nothing has used
        // it yet, and then closes it.
        scope.close()
        super.onDestroy()
    }

    /**
     * Both handlers go through controller, so they pick up the stub fallback when the fragment is
     * detached.
     */
    private fun handleEvent(event: Event<*>) {
        controller.handleEvent(event)
    }

    private fun handleFailure(failure: Failure<*>) {
        controller.handleFailure(failure)
    }
}
