/*
 * Collects a transfer's payee, amounts, currency, note and source account into a view model, then
 * hands confirmation to a coordinator. onCreate fills the view model once from the hosting
 * activity's transfer model. onCreateView subscribes the widgets to the view model's flows while
 * the view is started, and onViewCreated sends widget input back to the view model and registers
 * the form fields. Because data loops from widget to view model and back, the note collector skips
 * text that already matches. The continue button submits the form, and the form's submit action
 * confirms the payment and navigates.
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.activity.sendmoney.SendMoneyActivity
import org.dorvorix.core.activity.sendmoney.SendRequestedDipTransferContainerActivity
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toPayeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.dorvorix.core.databinding.FragmentSendDipTransferBinding
import org.dorvorix.core.form.validator.impl.AmountValidator
import org.dorvorix.core.model.DipTransferModel
import org.dorvorix.core.utils.MonetaryUtils
import org.dorvorix.ui.fragment.loadingAnimator
import org.dorvorix.ui.lifecycle.LoaderAnimatorLifecycleObserver
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.dorvorix.ui.listener.setWrappedOnClickListener
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.koin.core.component.inject

class SendDipTransferFragment : BaseFragment() {
    /**
     * CreateMethod.BIND binds to the fragment's existing view instead of inflating one, so the
     * binding is usable only while that view exists.
     */
    internal val binding: FragmentSendDipTransferBinding by viewBinding(CreateMethod.BIND)
    internal val viewModel: SendDipTransferViewModel by navGraphViewModel(R.id.sendDipTransferFragment)
    /**
     * Holds the latest form submission so that a new click can cancel one still running.
     */
    private var confirmationJob: Job? = null
    private val coordinatorFactory: SendDipTransferCoordinator.Factory by inject()
    /**
     * The lambda delays reading binding.loader until the animator needs it, after the view exists.
     */
    private val loaderAnimator: LoaderAnimatorLifecycleObserver by loadingAnimator {
        listOf(binding.loader)
    }

    /**
     * The lambda reads the activity only when the listener runs, after the fragment is attached.
     */
    private val keyboardListener = ResizeOnKeyboardListener { requireActivity() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transfer the hosting screen was opened with (one repeated, or one another client
        // requested) fills the form in once, when the screen is first made.
        if (savedInstanceState == null) {
            // Any other host gives null, which leaves the form empty; the savedInstanceState check
            // keeps a recreated screen from overwriting values already in the view model.
            when (val host = activity) {
                is SendMoneyActivity -> host.dipTransferModel
                is SendRequestedDipTransferContainerActivity -> host.requestedDipModel
                else -> null
            }?.let(::fillIn)
        }
    }

    /**
     * Payee and note are submitted directly, while the amount must wait for the currencies to
     * load.
     */
    private fun fillIn(model: DipTransferModel) {
        model.contactData?.let { viewModel.selectPayee(Payee.Contact(it.name, it.phoneNumber, it.photoUri).toPayeeModel()) }
        model.paymentNote?.let(viewModel::submitNote)
        // Without a destination amount, the currency and amount keep their defaults.
        val amount = model.destCurrencyAmount ?: return
        // This uses the fragment's lifecycleScope because onCreate runs before any view lifecycle
        // exists.
        lifecycleScope.launch {
            // The model's currency replaces the default one, which is set once the currencies are in.
            viewModel.currencies.first { it.isNotEmpty() }
            // Waiting for the first destination currency lets the default be set first, so the
            // submit below is not overwritten by it.
            viewModel.destinationCurrency.first()
            viewModel.submitCurrency(amount.currency)
            // The amount goes in after the currency so it is read in the model's currency,
            // formatted as a string like typed input.
            viewModel.submitDestinationAmount(MonetaryUtils.getFormattedString(amount.amount))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observing mutables emitted by view model
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)
        viewModel.currencies.collectWhenStarted {
            binding.paymentDetails.setCurrencies(it)
        }
        viewModel.destinationCurrency.collectWhenStarted {
            binding.paymentDetails.destinationCurrency = it
        }
        viewModel.destinationAmount.collectWhenStarted {
            binding.paymentDetails.destinationAmount = it
        }
        viewModel.sourceAmount.collectWhenStarted {
            binding.paymentDetails.sourceAmount = it
        }
        viewModel.rate.collectWhenStarted {
            binding.paymentDetails.rate = it
        }
        viewModel.fee.collectWhenStarted {
            binding.paymentDetails.renderFee(it)
        }
        viewModel.selectedPayee.collectWhenStarted {
            binding.paymentDestination.selectedPayee = it
        }
        viewModel.note.collectWhenStarted {
            // Setting identical text would fire the onInput listener and resubmit the note, and it
            // would also reset the cursor while the user types.
            if (binding.paymentNote.text?.toString() != it) binding.paymentNote.setText(it)
        }
        viewModel.sourceAccounts.collectWhenStarted {
            binding.paymentSource.setAccounts(it)
        }
        viewModel.selectedSourceAccount.collectWhenStarted {
            // A null selection clears the source currency.
            binding.paymentDetails.sourceCurrency = it?.account?.currency
            binding.paymentSource.selectAccount(it)
        }
        viewModel.paymentStatus.collectWhenStarted {
            // Only hides the loader; showing it is done by showLoader.
            if (it != DipPaymentStatus.Loading) hideLoader()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Collects the flow while the view lifecycle is at least STARTED
    private fun <T> Flow<T>.collectWhenStarted(action: suspend (T) -> Unit) {
        // The owner is read once so that launching and repeating use the same view lifecycle;
        // collection stops on STOP, restarts on START and ends with the view.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect { action(it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            // Resizes the content when the keyboard opens or closes
            lifecycle.addObserver(keyboardListener)
            viewLifecycleOwner.lifecycle.addObserver(loaderAnimator)
            paymentDetails.destinationAmountView.onInput {
                // Each time the value entered for destination amount changes, it is submitted to ViewModel
                viewModel.submitDestinationAmount(it?.toString() ?: "")
            }
            paymentDetails.destinationCurrencyView.addOnSelectedItemChangedListener {
                viewModel.submitCurrency(it)
            }
            paymentDetails.sourceAmountView.onInput {
                // Each time the value entered for source amount changes, it is submitted to ViewModel
                viewModel.submitSourceAmount(it?.toString() ?: "")
            }
            paymentDestination.setOnClickListener {
                // A new coordinator is created on every click and given this fragment to navigate
                // from.
                coordinatorFactory.create(SendDipTransferCoordinator.Destination.SelectPayee).coordinate(this@SendDipTransferFragment)
            }
            paymentNote.onInput {
                // Each time note field changes, it is submitted to ViewModel
                viewModel.submitNote(it?.toString() ?: "")
            }
            paymentSource.addOnAccountSelectedListener {
                viewModel.selectSourceAccount(it)
            }

            // Both amount fields need a valid amount and must pass the view model's balance check,
            // while the payee field is mandatory with no extra validator.
            getForm().addMandatoryField(
                binding.paymentDetails.destinationAmountView,
                AmountValidator(),
                viewModel.AccountBalanceValidator()
            )
            getForm().addMandatoryField(
                binding.paymentDetails.sourceAmountView,
                AmountValidator(),
                viewModel.AccountBalanceValidator()
            )
            getForm().addMandatoryField(binding.paymentDestination)
            continueButton.setWrappedOnClickListener {
                // Only the latest click is processed
                confirmationJob?.cancel()
                // The submission runs in the fragment's scope, so a second click cancels the first
                // before it finishes.
                confirmationJob = lifecycleScope.launch {
                    getForm().submit()
                }
            }
            // Confirmation is started in the view model before navigating, so the confirm screen
            // (in the same view model scope) can observe its progress.
            getForm().setSubmitAction {
                viewModel.confirmPayment()
                coordinatorFactory.create(SendDipTransferCoordinator.Destination.ConfirmTransfer).coordinate(
                    this@SendDipTransferFragment
                )
            }
        }
    }

    /**
     * A CausedBy with a cause is unwrapped by recursion, so nested chains reach the innermost
     * failure; one without a cause goes to the base handler.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.CausedBy -> {
                val innerFailure = failure.causedBy
                if (innerFailure != null) {
                    // The wrapped failure is handled only once
                    if (failure.unhandled) {
                        // Clearing the flag first means a failure delivered again, for example to
                        // a new observer, is ignored.
                        failure.unhandled = false
                        handleFailure(innerFailure)
                    }
                } else {
                    super.handleFailure(failure)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * The loader is driven by the animator bound to the view lifecycle instead of the base
     * behaviour.
     */
    override fun showLoader() {
        loaderAnimator.start()
    }

    override fun hideLoader() {
        loaderAnimator.end()
    }

    override fun layoutId() = R.layout.fragment_send_dip_transfer

    override val title = R.string.dip_transfer
}
