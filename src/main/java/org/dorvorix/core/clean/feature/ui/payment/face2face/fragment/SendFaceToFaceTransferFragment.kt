/*
 * Screen for a face-to-face transfer where the user enters an amount, a note and a source account,
 * then asks the view model to generate a QR code. The fragment mirrors the view model's flows into
 * the views. It feeds user edits back through the submit and select calls. Continue runs the form
 * validators, and only a valid form reaches generateQrCode. The view model then emits a SendingQR
 * event, which this fragment handles once by navigating to the QR confirmation screen.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.scaPort
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event.FaceToFaceEvent
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaConnector
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.PaymentStatus
import org.dorvorix.core.clean.feature.ui.payment.face2face.navigation.SendFaceToFaceCoordinator
import org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel.InitiateSendFaceToFaceViewModel
import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.dorvorix.core.clean.feature.ui.sca.converter.decryptionPromptInfo
import org.dorvorix.core.clean.feature.ui.sca.extension.plug
import org.dorvorix.core.databinding.FragmentSendFaceToFaceInfoEntryBinding
import org.dorvorix.core.form.validator.impl.AmountValidator
import org.dorvorix.core.model.Currency
import org.dorvorix.core.model.enums.AccountColor
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard
import org.dorvorix.ui.fragment.loadingAnimator
import org.dorvorix.ui.lifecycle.LoaderAnimatorLifecycleObserver
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.dorvorix.ui.listener.setWrappedOnClickListener
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class SendFaceToFaceTransferFragment : BaseFragment() {

    private var confirmationJob: Job? = null

    internal val binding by viewBinding<FragmentSendFaceToFaceInfoEntryBinding>(CreateMethod.BIND)

    private val keyboardListener = ResizeOnKeyboardListener { requireActivity() }

    /**
     * Scoped to the sendFaceToFace navigation graph, so every fragment in that graph that asks for
     * this view model gets the same instance and its state.
     */
    private val viewModel: InitiateSendFaceToFaceViewModel by navGraphViewModel(R.id.sendFaceToFaceFragment)

    private val coordinatorFactory: SendFaceToFaceCoordinator.Factory by inject()
    /**
     * The inject delegate is lazy, so the parametersOf lambda first runs when plug() reads
     * scaController in onCreateView, after the fragment is attached and requireContext() can
     * succeed.
     */
    private val scaController: ScaController by inject { parametersOf(this, requireContext(), decryptionPromptInfo(requireContext())) }

    override fun layoutId(): Int = R.layout.fragment_send_face_to_face_info_entry
    override val title: Int = R.string.f2f_tab

    /**
     * Drives only binding.loader, and runs in step with the view lifecycle it is registered on in
     * onViewCreated.
     */
    private val loaderAnimator: LoaderAnimatorLifecycleObserver by loadingAnimator {
        listOf(
            binding.loader,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Events, failures and loading state take the base-class observe route; the flows below
        // are collected one coroutine each.
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                // repeatOnLifecycle cancels the collection on STOPPED and starts it again on
                // STARTED, so views are only touched while visible and get the latest value again
                // on return.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.currency.collect { renderCurrency(it) }
                }
            }
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.amount.collect { renderAmount(it) }
                }
            }
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.sourceAccounts.collect { accounts ->
                        binding.accountDropdown.setItemList(accounts)
                    }
                }
            }
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.isEnoughFunds.collect { setSourceAccountColor(it) }
                }
            }
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The text is only set when it differs, so the note the user just typed (and
                    // which came back from submitNote) is not rewritten, which would move the
                    // cursor and fire the input listener again.
                    viewModel.note.collect {
                        if (binding.note.text.toString() != it) {
                            binding.note.setText(it)
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.feeAmount.collect { renderFee(it) }
                }
            }
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.selectedSourceAccount.collect { binding.accountDropdown.setSelectedItem(it, false, false) }
                }
            }
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.paymentStatus.collect { status ->
                        handlePaymentStatus(status)
                    }
                }
            }
        }

        // The connector runs on the fragment's lifecycleScope, not the view's.
        plug(viewModel.scaPort, ScaConnector(lifecycleScope, scaController))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Events carry an unhandled flag so a re-delivered event does not act twice; SendingQR clears
     * it before navigating, so a second delivery of the same event does nothing.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is FaceToFaceEvent.SendingQR -> if (event.unhandled) {
                event.unhandled = false
                navigateQrCodeConfirmation()
            }
            else -> super.handleEvent(event)
        }
    }

    /**
     * A CausedBy with a cause is unwrapped and its cause handled through this same method, so
     * nested CausedBy chains unwrap level by level. The outer failure is marked handled first, and
     * a repeat delivery of it is ignored. A CausedBy without a cause goes to the base handler.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.CausedBy -> if (failure.causedBy != null) {
                if (failure.unhandled) {
                    failure.unhandled = false
                    handleFailure(failure.causedBy!!)
                }
            } else {
                super.handleFailure(failure)
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard listener follows the fragment lifecycle, while the loader animator follows
        // the view lifecycle, because the loader is a view that goes away with it.
        lifecycle.addObserver(keyboardListener)
        viewLifecycleOwner.lifecycle.addObserver(loaderAnimator)
        // The main currency is fixed here: no chooser arrow and read-only; only the amount is
        // editable.
        binding.currenciesBoard.setCurrencyChooserArrowVisibility(CurrencyDisplayBoard.Type.MAIN, false)
        binding.currenciesBoard.mainCurrencyAmountSelector.setCurrencyReadOnly()
        binding.currenciesBoard.mainCurrencyAmountSelector.amountViewEditText.onInput {
            // A null edit is sent as an empty string, so the view model never receives null.
            viewModel.submitDestinationAmount(it?.toString().orEmpty())
        }
        binding.note.onInput {
            viewModel.submitNote(it?.toString().orEmpty())
        }
        binding.accountDropdown.addOnSelectedItemChangedListener {
            viewModel.selectSourceAccount(it)
        }
        binding.accountDropdown.setCaption(R.string.payment_source)
        binding.buttonContinue.setWrappedOnClickListener {
            confirmationJob?.cancel()
            coordinatorFactory.create(SendFaceToFaceCoordinator.Destination.Home).coordinate(this)
        }

        binding.cancel.setOnClickListener {
            coordinatorFactory.create(SendFaceToFaceCoordinator.Destination.Home).coordinate(this)
        }

        // The amount field must pass both the format check and the view model's balance check
        // before submit() runs the submit action.
        getForm().addMandatoryField(
            binding.currenciesBoard.mainCurrencyAmountSelector.amountViewEditText,
            AmountValidator(),
            viewModel.AccountBalanceValidator(),
        )

        binding.buttonContinue.setWrappedOnClickListener {
            getForm().submit()
        }
        // Reached only through getForm().submit(), so generateQrCode is not called for an amount
        // that fails validation.
        getForm().setSubmitAction {
            viewModel.generateQrCode()
        }
    }

    /**
     * Colours the selected account by funds: null becomes BLACK, true becomes GREEN and false
     * becomes RED. The item is changed in place and then set again so the dropdown redraws it.
     * With no selection, nothing happens.
     */
    internal fun setSourceAccountColor(isEnoughFunds: Boolean?) {
        binding.accountDropdown.selectedItem?.let { account ->
            val markColor = when (isEnoughFunds) {
                null -> AccountColor.BLACK
                true -> AccountColor.GREEN
                false -> AccountColor.RED
            }
            account.markColor = markColor
            binding.accountDropdown.setSelectedItem(account)
        }
    }

    internal fun renderCurrency(currency: Currency) {
        binding.currenciesBoard.mainCurrencyAmountSelector.setCurrency(currency)
    }

    /**
     * Writes only positive amounts that differ from the field. For example, 0 leaves whatever the
     * user typed, and 1500 when the field already holds 1500 is skipped, so the field is not reset
     * while the user types.
     */
    internal fun renderAmount(amount: Long) {
        val mainCurrencyAmountSelector = binding.currenciesBoard.mainCurrencyAmountSelector
        if (amount > 0L && amount != mainCurrencyAmountSelector.amountValue) {
            mainCurrencyAmountSelector.amountValue = amount
        }
    }

    /**
     * Only FeeModel.Data shows a fee, with its currency and amount; any other variant hides the
     * fee view.
     */
    fun renderFee(fee: FeeModel) {
        with(binding.currenciesBoard) {
            when (fee) {
                is FeeModel.Data -> setPaymentFee(fee.currency, fee.amount)
                else -> binding.currenciesBoard.paymentFeeView.hide()
            }
        }
    }

    private fun navigateQrCodeConfirmation() {
        coordinatorFactory.create(SendFaceToFaceCoordinator.Destination.QrCodeConfirmation).coordinate(this)
    }

    /**
     * Only the fee area shows progress: Loading turns its spinner on, Success turns it off, and
     * None leaves it as it is.
     */
    internal fun handlePaymentStatus(status: PaymentStatus) {
        when (status) {
            PaymentStatus.None -> Unit
            PaymentStatus.Loading -> binding.currenciesBoard.setPaymentFeeLoading(true)
            PaymentStatus.Success -> binding.currenciesBoard.setPaymentFeeLoading(false)
        }
    }

    /**
     * Called by the base class for loading state and passed on to the animator; hideLoader below
     * ends it.
     */
    override fun showLoader() {
        loaderAnimator.start()
    }

    override fun hideLoader() {
        loaderAnimator.end()
    }
}
