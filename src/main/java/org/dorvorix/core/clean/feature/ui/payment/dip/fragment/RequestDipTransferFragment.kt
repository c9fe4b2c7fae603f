/*
 * Runs the DIP request-money form. It binds amount, currency, payee and note inputs to a
 * SendDipTransferViewModel shared through the navigation graph, and mirrors the view model's state
 * back into those views. View model flows are collected only while the view is at least STARTED.
 * User input goes to the view model's submit methods, and the request button submits the form,
 * whose submit action calls requestPayment. A MoneyRequested event shows a popup; other events
 * fall through to the base fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.event.DipTransferEvent
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.dorvorix.core.databinding.FragmentRequestDipTransferBinding
import org.dorvorix.core.form.validator.impl.AmountValidator
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.ui.listener.setWrappedOnClickListener
import org.koin.core.component.inject

/**
 * The DIP tab of the request-money screen: the payer (picked on the send screen's payee sheet),
 * the amount and its currency, and a note.
 */
class RequestDipTransferFragment : BaseFragment() {

    /**
     * Binds the existing view rather than inflating one, so it can be read only once
     * super.onCreateView has produced the view.
     */
    internal val binding: FragmentRequestDipTransferBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the graph's start entry, which keeps the send screen's id so the payee sheet
     * stores its pick here.
     */
    internal val viewModel: SendDipTransferViewModel by navGraphViewModel(R.id.sendDipTransferFragment)
    private val coordinatorFactory: SendDipTransferCoordinator.Factory by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Events, failures and loading go to the fragment's handlers; handleEvent below handles
        // only MoneyRequested itself.
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)
        // These collectors are set up before the view is returned; their lambdas touch binding
        // only once collection starts at STARTED.
        viewModel.currencies.collectWhenStarted {
            binding.amountSelector.currencyDropdown.itemList = it
        }
        viewModel.destinationCurrency.collectWhenStarted {
            binding.amountSelector.currency = it
        }
        viewModel.selectedPayee.collectWhenStarted {
            binding.paymentDestination.selectedPayee = it
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Ties collection to the view's lifecycle. repeatOnLifecycle cancels the collect when the view
     * drops below STARTED and restarts it on the next start, and the launch ends when the view is
     * destroyed.
     */
    private fun <T> Flow<T>.collectWhenStarted(action: suspend (T) -> Unit) {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect { action(it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            amountSelector.amountViewEditText.onInput {
                // A null text is submitted as an empty string, so the view model always gets a
                // non-null amount.
                viewModel.submitDestinationAmount(it?.toString() ?: "")
            }
            amountSelector.currencyDropdown.addOnSelectedItemChangedListener {
                viewModel.submitCurrency(it)
            }
            paymentDestination.setOnClickListener {
                coordinatorFactory.create(SendDipTransferCoordinator.Destination.SelectPayee).coordinate(this@RequestDipTransferFragment)
            }
            paymentNote.onInput {
                viewModel.submitNote(it?.toString() ?: "")
            }
            // Amount and payee are registered as mandatory fields of the form that the request
            // button submits.
            getForm().addMandatoryField(amountSelector.amountViewEditText, AmountValidator())
            getForm().addMandatoryField(paymentDestination)
            requestButton.setWrappedOnClickListener {
                // The click only runs submit in a coroutine on the fragment's lifecycle scope; the
                // payment request itself is the submit action set below.
                lifecycleScope.launch { getForm().submit() }
            }
            getForm().setSubmitAction {
                viewModel.requestPayment()
            }
        }
    }

    /**
     * Only MoneyRequested is handled here; every other event keeps the base fragment's handling.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is DipTransferEvent.MoneyRequested -> PopupManager.showNotificationPopup(R.string.request_dip_transfer_sent)
            else -> super.handleEvent(event)
        }
    }

    override fun layoutId() = R.layout.fragment_request_dip_transfer

    override val title = R.string.dip_transfer
}
