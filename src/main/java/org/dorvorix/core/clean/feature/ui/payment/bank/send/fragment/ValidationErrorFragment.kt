/*
 * Shows validation errors for a bank transfer as a bottom sheet that the user cannot dismiss,
 * using the view model shared by the transfer's navigation graph. While the view is at least
 * started, it collects the view model's error state and rewrites the message text from each
 * emitted state. Pressing the done button asks the view model to finish the Error step with a
 * Clear action. Events and failures from the view model go to a UI controller, which is a stub
 * whenever the fragment is not attached.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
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
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ErrorAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ErrorState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentValidationErrorBinding
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

class ValidationErrorFragment :
    BottomSheetDialogFragment(),
    KoinScopeComponent {
    /**
     * Created on first access and closed in onDestroy, so Koin definitions scoped to this fragment
     * live only as long as the fragment.
     */
    override val scope: Scope by lazy { fragmentScope() }
    /**
     * Scoped to the graph of sendBankTransferFragment, so this dialog reads and finishes steps on
     * the same instance as the other screens of the transfer.
     */
    private val viewModel: SendBankTransferViewModel by navGraphViewModel(R.id.sendBankTransferFragment)
    private val binding: FragmentValidationErrorBinding by viewBinding(CreateMethod.INFLATE)
    private val args: ValidationErrorFragmentArgs by navArgs()
    /**
     * Falls back to StubUIController when the fragment is not added, so a late event never reaches
     * the lazy controller below, which needs requireContext().
     */
    private val controller: UIController
        get() = if (isAdded) {
            _controller
        } else {
            StubUIController
        }

    private val _controller: UIController by lazy {
        DefaultUIController(requireContext(), this::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_BottomSheet)
        // Back presses and outside taps do not close the sheet, so the done button is the only way
        // to finish this step.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        val errorState = viewModel.errorState
        viewLifecycleOwner.lifecycleScope.launch {
            val logObserver = LogObserver(
                Observer<ErrorState> { }
            )
            // Collection stops below STARTED and restarts on return, so each restart sets the text
            // again from the state the flow then emits.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                errorState.collect {
                    logObserver.onChanged(it)
                    // Each pair is an argument string id and a format string id, and every pair
                    // becomes one line. For example, two pairs give
                    // "format1(arg1)\nformat2(arg2)\n", with a trailing newline.
                    binding.message.text = it.errors
                        .fold(StringBuilder()) { sb, (argResId, formatResId) ->
                            sb.apply {
                                append(getString(formatResId, getString(argResId)))
                                append('\n')
                            }
                        }.toString()
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background colour is read from the theme's colorBackground attribute.
        binding.root
            .apply { setBackgroundColor(requireContext().getAttributeColor(android.R.attr.colorBackground)) }
        binding.header.text = args.title
        binding.doneButton.setOnClickListener {
            // The step is closed through the shared view model, which lets the coordinator handle
            // the Error destination.
            viewModel.finishStep(
                destinationClass = SendBankTransferCoordinator.Destination.Error::class,
                action = ErrorAction.Clear
            )
        }
    }

    override fun onDestroy() {
        // Closed before super.onDestroy(), while the fragment is still valid.
        scope.close()
        super.onDestroy()
    }

    private fun handleEvent(event: Event<*>) {
        controller.handleEvent(event)
    }

    // A failure with a cause is unwrapped once; later deliveries of it are ignored
    private fun handleFailure(failure: Failure<*>) {
        // Recurses through chains of causes. For example, with A caused by plain B, the first
        // delivery marks A as handled and passes B to the controller, and any later delivery of A
        // does nothing.
        if (failure is Failure.CausedBy && failure.causedBy != null) {
            val event = failure as Event<*>
            if (event.unhandled) {
                event.unhandled = false
                handleFailure(failure.causedBy!!)
            }
        } else {
            controller.handleFailure(failure)
        }
    }

    companion object {
        const val KEY_TITLE = "title"

        /**
         * Puts the title in the arguments under KEY_TITLE.
         */
        fun newInstance(title: String) = ValidationErrorFragment().apply {
            arguments = bundleOf(KEY_TITLE to title)
        }
    }
}
