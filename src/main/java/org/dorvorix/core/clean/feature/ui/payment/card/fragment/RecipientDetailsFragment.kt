/*
 * A screen collecting a card-transfer recipient's first and last name. onCreateView subscribes to
 * the view model's event, failure and loading streams and collects three flows while the view is
 * STARTED. Those flows fill the two name fields and enable the continue button. onViewCreated
 * wires the keyboard listener, the click handler and input callbacks, then focuses the first-name
 * field. User input goes to the view model through submitFirstName and submitLastName, and
 * continuing navigates through the coordinator before calling selectRecipient.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.RecipientDetailsViewModel
import org.dorvorix.core.databinding.FragmentSendCardTransferRecipientDetailsBinding
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.koin.core.scope.inject

class RecipientDetailsFragment : BaseFragment() {

    override fun layoutId(): Int {
        return R.layout.fragment_send_card_transfer_recipient_details
    }

    @StringRes
    override val title: Int = R.string.international_transfer_title

    private val binding: FragmentSendCardTransferRecipientDetailsBinding by viewBinding<FragmentSendCardTransferRecipientDetailsBinding>()

    /**
     * The view model is obtained for the navigation graph with id sendCardTransferFragment rather
     * than for this fragment alone.
     */
    private val viewModel: RecipientDetailsViewModel by navGraphViewModel(R.id.sendCardTransferFragment)

    private val coordinatorFactory: SendCardTransferCoordinator.Factory by inject()

    /**
     * Passing a function reference defers the call, since requireActivity throws while the
     * fragment is not yet attached.
     */
    private val keyboardListener = ResizeOnKeyboardListener(::requireActivity)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(viewModel) {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)

            // Each flow is collected only while the view lifecycle is at least STARTED
            val firstNameFlow = firstName
            val firstNameOwner = viewLifecycleOwner
            firstNameOwner.lifecycleScope.launch {
                // Every collected value passes through this observer before reaching the view; its
                // wrapped observer does nothing.
                val logObserver = LogObserver<String>(Observer<String> { })
                // Collection is cancelled when the view drops below STARTED and starts again on
                // return, so the current value is re-delivered each time.
                firstNameOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    firstNameFlow.collect { value ->
                        logObserver.onChanged(value)
                        // Typing in this field also reaches submitFirstName via bindData, so
                        // values arriving here may come from the user's own input.
                        binding.firstName.setValueIfChanged(value)
                    }
                }
            }

            val lastNameFlow = lastName
            val lastNameOwner = viewLifecycleOwner
            lastNameOwner.lifecycleScope.launch {
                val logObserver = LogObserver<String>(Observer<String> { })
                lastNameOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    lastNameFlow.collect { value ->
                        logObserver.onChanged(value)
                        binding.lastName.setValueIfChanged(value)
                    }
                }
            }

            val recipientValidFlow = isRecipientValid
            val recipientValidOwner = viewLifecycleOwner
            recipientValidOwner.lifecycleScope.launch {
                val logObserver = LogObserver<Boolean>(Observer<Boolean> { })
                recipientValidOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    recipientValidFlow.collect { isRecipientValid ->
                        logObserver.onChanged(isRecipientValid)
                        binding.continueButton.isEnabled = isRecipientValid
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added to the fragment lifecycle, not the view lifecycle, and is not
        // removed here.
        lifecycle.addObserver(keyboardListener)
        initViews()
        bindData()
        binding.firstName.startInput()
    }

    override fun onDestroyView() {
        scope.close()
        super.onDestroyView()
    }

    /**
     * Unwraps nested failures: a CausedBy with a cause is flagged as handled and its cause is
     * handled instead; if it is already flagged, nothing happens. For example,
     * CausedBy(CausedBy(X)) clears both flags and passes X to the base handler, and a second
     * delivery of the outer failure is ignored.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.CausedBy -> {
                val cause = failure.causedBy
                if (cause != null) {
                    if (failure.unhandled) {
                        failure.unhandled = false
                        handleFailure(cause)
                    }
                } else {
                    super.handleFailure(failure)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    private fun initViews() {
        binding.continueButton.setOnClickListener {
            // Navigation to the confirmation destination happens before the view model records the
            // selected recipient.
            coordinatorFactory.create(SendCardTransferCoordinator.Destination.ConfirmInternationalTransfer)
                .coordinate(this)
            viewModel.selectRecipient()
        }
    }

    private fun bindData() {
        // Null text from the field is submitted as an empty string.
        binding.firstName.onInput { viewModel.submitFirstName(it?.toString() ?: "") }
        binding.lastName.onInput { viewModel.submitLastName(it?.toString() ?: "") }
    }
}
