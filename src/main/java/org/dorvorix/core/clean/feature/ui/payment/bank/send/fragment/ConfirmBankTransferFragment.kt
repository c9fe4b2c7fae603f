/*
 * Shows the confirmation step of a bank transfer by rendering transfer state shared through a view
 * model scoped to the send-transfer navigation graph. In onCreateView, before delegating to the
 * base implementation, it subscribes to the view model's events, failures, loading flag,
 * coordinator and state, and plugs the view model's authentication port into a connector. Every
 * state emission refreshes the amount, payee, reason, note, receipt and source account widgets.
 * Clicks wired in onViewCreated call back into the view model. Up navigation and two transfer
 * failures both end this step and make the details editable again.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.scaPort
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.not
import org.dorvorix.base.extension.show
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaConnector
import org.dorvorix.core.clean.feature.ui.main.navigation.navigateUpObserver
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentDetailsAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.dorvorix.core.clean.feature.ui.sca.converter.decryptionPromptInfo
import org.dorvorix.core.clean.feature.ui.sca.extension.plug
import org.dorvorix.core.databinding.FragmentSendBankTransferConfirmationBinding
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class ConfirmBankTransferFragment : BaseFragment() {

    override fun layoutId(): Int = R.layout.fragment_send_bank_transfer_confirmation

    override val title: Int = R.string.send_money_bank

    private val binding: FragmentSendBankTransferConfirmationBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the sendBankTransferFragment graph id, so details entered on earlier screens of
     * that graph are read from the same instance.
     */
    private val viewModel: SendBankTransferViewModel by navGraphViewModel(R.id.sendBankTransferFragment)

    /**
     * Resolved lazily; the parameters call requireContext, so first access must happen while the
     * fragment is attached, as it does in onCreateView.
     */
    private val scaController: ScaController by inject { parametersOf(this, requireContext(), requireContext().decryptionPromptInfo()) }

    private val keyboardListener = ResizeOnKeyboardListener(::requireActivity)

    /**
     * Going up ends the confirmation step and switches the details back to editable, the same
     * outcome as the rate failure handled below.
     */
    private val upNavigationObserver by navigateUpObserver {
        viewModel.finishStep(
            SendBankTransferCoordinator.Destination.ConfirmTransfer,
            action = PaymentDetailsAction.UpdateEditingMode(isReadOnly = false)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(viewModel) {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)
            observe(coordinator) { it.coordinate(this@ConfirmBankTransferFragment) }
            observe(state) { transferState ->
                val details = transferState.details
                with(binding) {
                    paymentAmount.state = details.amount
                    payee.state = details.payee
                    reason.state = details.reason
                    // Writes only when the text differs from the current value, so emissions that
                    // leave the note unchanged do not overwrite the field.
                    note.setValueIfChanged(details.note.value)
                    note.setReadOnly(details.note.isReadOnly)
                    receiptCheckbox.isChecked = details.needReceipt.value
                    receiptCheckbox.setEnabled(details.needReceipt.isReadOnly.not())
                    sourceAccount.state = details.sourceAccount
                    val payee = details.payee
                    // For an individual payee the first field is labelled as a name and the last
                    // name row is shown; for a company it is labelled as the company name and the
                    // last name row is hidden.
                    firstName.setLabelText(if (payee.isIndividual) R.string.name_caption else R.string.company_name)
                    firstName.setValue(payee.firstName)
                    lastName.setVisibility(if (payee.isIndividual) View.VISIBLE else View.GONE)
                    lastName.setValue(payee.lastName)
                    accountNumber.setValue(payee.bankingDetails.accountNumber)
                    bicOrSwift.setValue(payee.bankingDetails.bicOrSwift)
                    // The BIC/SWIFT row is visible only when the payee's payment type code maps to
                    // a type whose isBicRequired is true.
                    bicOrSwift.setVisibility(
                        when (PaymentType.Code.byName(payee.bankingDetails.paymentTypeCode).isBicRequired) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                    )
                    // This follows the confirmation request only; the general loading flag drives
                    // the same loader through showLoader and hideLoader.
                    loader.setVisibility(if (transferState.confirmation.isLoading) View.VISIBLE else View.GONE)
                }
            }
            plug(
                port = scaPort,
                connector = ScaConnector(lifecycleScope, scaController)
            )
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            // Both observers are added to the view's lifecycle, which is replaced on each view
            // recreation, rather than to the fragment's lifecycle.
            viewLifecycleOwner.lifecycle.addObserver(keyboardListener)
            viewLifecycleOwner.lifecycle.addObserver(upNavigationObserver)
            paymentAmount.onRateClick { viewModel.reverseRate() }
            cancelButton.setOnClickListener { viewModel.cancelPayment() }
            confirmButton.setOnClickListener { viewModel.executePayment() }
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        when {
            // Both failures show the same rate change notice, and its callback ends the step with
            // editing re-enabled so the user can review the new values.
            failure is BankTransferFailure.ExchangeRateChanged || failure is BankTransferFailure.UnknownPaymentStatus -> notify(R.string.rate_was_changed) {
                viewModel.finishStep(
                    SendBankTransferCoordinator.Destination.ConfirmTransfer,
                    action = PaymentDetailsAction.UpdateEditingMode(isReadOnly = false)
                )
            }
            // The flag is cleared before recursing, so the same wrapper delivered again is
            // skipped. For example, a wrapper around ExchangeRateChanged shows the notice once,
            // through the first branch.
            failure is Failure.CausedBy && failure.causedBy != null -> {
                // The wrapped failure is handled only once
                if (failure.unhandled) {
                    failure.unhandled = false
                    handleFailure(failure.causedBy!!)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * Overrides the base loader hooks so the loading observer toggles this screen's own loader
     * view.
     */
    override fun showLoader() = binding.loader.show()

    override fun hideLoader() = binding.loader.hide()
}
