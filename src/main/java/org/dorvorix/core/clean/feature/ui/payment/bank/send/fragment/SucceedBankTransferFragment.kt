/*
 * Shows the final step of the bank transfer sending flow as a bottom sheet that cannot be
 * cancelled and opens fully expanded. It shares the view model scoped to the
 * sendBankTransferFragment navigation graph, so it renders the amount, reason and note already
 * held in that model's details state. Events and failures from the same model go to a UI
 * controller, which is swapped for a stub while the fragment is not added. Pressing Done passes
 * the OnTransferSucceed destination to the model's finishStep.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collect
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
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.DetailsState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSendBankTransferSucceedBinding
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

/**
 * Final step of Send bank transfer flow.
 */
class SucceedBankTransferFragment : BottomSheetDialogFragment(), KoinScopeComponent {

  /**
   * Scoped to the navigation graph entry, so this instance is shared with the graph's other
   * fragments rather than created for this fragment alone.
   */
  private val viewModel: SendBankTransferViewModel by navGraphViewModel(R.id.sendBankTransferFragment)

  override val scope: Scope by lazy { fragmentScope() }
  private val _controller: DefaultUIController by lazy {
    DefaultUIController(requireContext(), this@SucceedBankTransferFragment::class.java.simpleName)
  }

  /**
   * Because this getter checks isAdded first, the lazy controller, which calls requireContext(),
   * is only built and used while the fragment is attached.
   */
  private val controller: UIController
    inline get() = if (isAdded) _controller else StubUIController

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.Dialog_BottomSheet)
    // Back presses and taps outside the sheet do not dismiss it.
    isCancelable = false
  }

  /** View Binding **/
  internal val binding by viewBinding<FragmentSendBankTransferSucceedBinding>(CreateMethod.INFLATE)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    viewModel.apply {
      // initialize event and failure UI handlers
      this@SucceedBankTransferFragment.observe(event, ::handleEvent)
      this@SucceedBankTransferFragment.observe(failure, ::handleFailure)
      // initialize screen details observers
      val details = detailsState
      val owner = viewLifecycleOwner
      // Tied to the view lifecycle. Collection stops below STARTED and restarts on each return to
      // STARTED, so the latest details are bound to the views again.
      owner.lifecycleScope.launch {
        // The wrapped observer does nothing, so each collected state is passed on only for
        // LogObserver's own handling.
        val logObserver = LogObserver(Observer<DetailsState> { })
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
          details.collect {
            logObserver.onChanged(it)
            binding.paymentAmount.state = it.amount
            binding.paymentReason.state = it.reason
            // The note is split into its text and a read-only flag, and both are set from the same
            // state.
            binding.paymentNote.value = it.note.value
            binding.paymentNote.isReadOnly = it.note.isReadOnly
          }
        }
      }
    }
    // The binding delegate uses INFLATE, so root is inflated on first access here.
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = binding.run {
    super.onViewCreated(view, savedInstanceState)

    // apply the theme background to the sheet and its header
    root.setBackgroundColor(requireActivity().getAttributeColor(android.R.attr.colorBackground))
    header.setBackgroundColor(requireActivity().getAttributeColor(android.R.attr.colorBackground))
    // The sheet opens whole, so that Done, its last view, shows on a short screen too.
    (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED

    // close the send bank transfer flow
    doneButton.setOnClickListener {
      viewModel.finishStep(
        destinationClass = SendBankTransferCoordinator.Destination.OnTransferSucceed::class,
        action = null,
      )
    }
  }

  override fun onDestroy() {
    // Closes the Koin fragment scope before the fragment is destroyed, which releases the
    // instances resolved from it.
    scope.close()
    super.onDestroy()
  }

  internal fun handleEvent(event: Event<*>) {
    controller.handleEvent(event)
  }

  internal fun handleFailure(failure: Failure<*>) {
    // For a chain A caused by B, caused by C: A and then B are marked handled, and only C, the
    // innermost failure, reaches the controller. If A arrives again it is already handled and is
    // dropped.
    val causedBy = (failure as? Failure.CausedBy)?.causedBy
    if (causedBy != null) {
      // a chained failure is unwrapped only once
      val event = failure as Event<*>
      if (event.unhandled) {
        event.unhandled = false
        handleFailure(causedBy)
      }
    } else {
      controller.handleFailure(failure)
    }
  }
}
