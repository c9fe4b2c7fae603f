/*
 * Runs the screen for sending a bank transfer. Input from the amount widget, payee, reason, note,
 * receipt checkbox and source account goes to SendBankTransferViewModel, and its detailsState is
 * drawn back onto the same widgets. Observers are registered in onCreateView, before the base
 * class inflates layoutId(), and listeners are attached in onViewCreated. Navigation is handed to
 * coordinator objects. Failures are filtered: calculation errors stay silent, an unverified email
 * shows a notice, and a wrapped cause is handled only once.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.not
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.base.extension.view.onUserInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.databinding.FragmentSendBankTransferBinding
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener

class SendBankTransferFragment : BaseFragment() {

    private val viewModel by navGraphViewModel<SendBankTransferViewModel, SendBankTransferFragment>(R.id.sendBankTransferFragment)
    private val binding by viewBinding<FragmentSendBankTransferBinding>()
    /**
     * The activity is passed as a function reference, so it is resolved only when needed, after
     * the fragment is attached; the listener starts working once added to the lifecycle in
     * onViewCreated.
     */
    private val keyboardListener = ResizeOnKeyboardListener(this::requireActivity)

    override fun layoutId() = R.layout.fragment_send_bank_transfer

    override val title: Int = R.string.send_money_bank

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These callbacks touch binding only once the lifecycle reaches STARTED, so registering
        // them before the view exists is fine.
        with(viewModel) {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)

            // The coordinator gets this fragment only while it is at least STARTED, so navigation
            // is not attempted while the screen is stopped.
            observe(coordinator, Lifecycle.State.STARTED) {
                it.coordinate(this@SendBankTransferFragment)
            }

            observe(detailsState, Lifecycle.State.STARTED) {
                binding.paymentAmount.state = it.amount
                binding.payee.state = it.payee
                binding.reason.state = it.reason
                // Skips the write when the text already matches, so the note the user just typed
                // and echoed back through updateNote is not overwritten.
                binding.note.setValueIfChanged(it.note.value)
                binding.note.setReadOnly(it.note.isReadOnly)
                binding.note.setWidgetErroredState(!it.note.isValid)
                binding.receiptCheckbox.isChecked = it.needReceipt.value
                binding.receiptCheckbox.isEnabled = !it.needReceipt.isReadOnly
                binding.sourceAccount.state = it.sourceAccount
                binding.continueButton.isEnabled = it.canConfirm
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        lifecycle.addObserver(keyboardListener)

        paymentAmount.apply {
            onDestinationAmountInput {
                // A null text is sent as an empty string, so the view model always receives a
                // non-null value.
                viewModel.submitDestinationAmount(it?.toString().orEmpty())
            }
            onDestinationCurrencyClick {
                viewModel.changeCurrency(AllCurrenciesState.Type.PAYMENT)
            }
            onSourceAmountInput {
                viewModel.submitSourceAmount(it?.toString().orEmpty())
            }
            onRateClick {
                viewModel.reverseRate()
            }
        }

        payee.setOnClickListener { viewModel.changePayee() }
        reason.setOnClickListener { viewModel.changeReason() }
        note.onUserInput { viewModel.updateNote(it?.toString().orEmpty()) }
        receiptCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateNeedReceipt(isChecked)
        }
        sourceAccount.setOnClickListener {
            // Closes the keyboard before the source-account choice opens.
            hideKeyboard()
            viewModel.changeSource()
        }
        continueButton.setOnClickListener { viewModel.confirmPayment() }
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is BankTransferFailure.CanNotCalculate -> Unit
            is BankTransferFailure.EmailNotVerified -> notify(R.string.bank_transfer_email_confirmation_unverif)
            is Failure.CausedBy -> when {
                // A CausedBy with no cause falls back to the default handling.
                failure.causedBy == null -> super.handleFailure(failure)
                (failure as Event<*>).unhandled -> {
                    failure.unhandled = false
                    handleFailure(failure.causedBy!!)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * Uses the layout's own loader view instead of the base class's.
     */
    override fun showLoader() {
        binding.loader.show()
    }

    override fun hideLoader() {
        binding.loader.hide()
    }
}
