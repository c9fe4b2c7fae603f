/*
 * Shows a read-only confirmation screen for a card transfer and starts the payment when the user
 * confirms. Amount, currency, fee, card, source account and payment status come from a
 * SharedCardTransferViewModel, and the recipient's names from a RecipientDetailsViewModel; each
 * flow is collected only while the view is at least STARTED and is copied straight into a binding
 * view. The confirm button passes the recipient's current names to executePayment, and the
 * resulting PaymentStatus flow drives the loader and, on success, a notification and navigation
 * away. A ScaConnector is plugged into the view model's SCA port so the payment can use the
 * injected ScaController.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.scaPort
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaConnector
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.PaymentStatus
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator.Destination.CancelTransfer
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator.Destination.OnTransferConfirmed
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.RecipientDetailsViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.dorvorix.core.clean.feature.ui.sca.converter.decryptionPromptInfo
import org.dorvorix.core.clean.feature.ui.sca.extension.plug
import org.dorvorix.core.clean.feature.ui.topup.card.converter.getIcon
import org.dorvorix.core.databinding.FragmentSendCardTransferConfirmationBinding
import org.dorvorix.core.model.Currency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.paymentcard.domain.model.CardNetwork
import org.dorvorix.ui.fragment.loadingAnimator
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class ConfirmCardTransferFragment : BaseFragment() {

    internal val binding: FragmentSendCardTransferConfirmationBinding by viewBinding()

    /**
     * Scoped to the sendMoneyFragment navigation graph, so this screen reads the same transfer
     * state as the earlier screens in that graph.
     */
    private val viewModel by navGraphViewModel<SharedCardTransferViewModel, ConfirmCardTransferFragment>(
        R.id.sendMoneyFragment
    )
    /**
     * Scoped to a different graph than viewModel; it holds the recipient names entered on an
     * earlier screen.
     */
    private val recipientViewModel by navGraphViewModel<RecipientDetailsViewModel, ConfirmCardTransferFragment>(
        R.id.sendCardTransferFragment
    )
    private val coordinatorFactory by inject<SendCardTransferCoordinator.Factory>()
    /**
     * Resolved on first access, and the parameters call requireContext(), so it must not be
     * touched before the fragment is attached.
     */
    private val scaController by inject<ScaController> {
        parametersOf(
            this@ConfirmCardTransferFragment,
            requireContext(),
            decryptionPromptInfo(requireContext())
        )
    }
    private val loaderAnimator by loadingAnimator { listOf(binding.loader) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The collectors are registered before super.onCreateView returns the view; binding is
        // only touched inside STARTED-bound collectors, by which point the view exists.
        viewModel.apply {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    amount.collect { updateAmount(it) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A null currency is shown as a Currency with CurrencyCode.UNKNOWN rather than
                    // left unset on the selector.
                    currency.collect { updateCurrency(it ?: Currency(CurrencyCode.UNKNOWN)) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fee.collect { updateFee(it) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fundsAvailabilityMessage.collect { binding.fundsAvailability.text = "${getString(R.string.funds_availability_title)} $it" }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    cardName.collect { binding.paymentDestinationCard.setName(it) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    cardPan.collect { updatePan(it) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    cardNetwork.collect { updateCardNetwork(it) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A null account leaves the previously selected account in place.
                    sourceAccount.collect { it?.let(binding.paymentSource::selectAccount) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    paymentStatus.collect { handlePaymentStatus(it) }
                }
            }
            // The connector gets the fragment's lifecycleScope rather than the view's.
            plug(
                port = scaPort,
                connector = ScaConnector(lifecycleScope, scaController)
            )
        }

        recipientViewModel.apply {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    firstName.collect { updateRecipientFirstName(it) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    lastName.collect { updateRecipientLastName(it) }
                }
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the loader animator to the view lifecycle, so it follows view creation and
        // destruction rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(loaderAnimator)

        with(binding) {
            // Every input on this screen is locked, since the values were chosen on earlier
            // screens and are only confirmed here.
            with(paymentDetailsCurrenciesBoard.mainCurrencyAmountSelector) {
                amountViewEditText.setReadOnly(true)
                currencyDropdown.setReadOnly(true)
                currencyDropdown.setArrowVisibleAndRefresh(false)
            }
            paymentDestinationCard.isReadOnly = true
            paymentDestinationFirstName.setReadOnly(true)
            paymentDestinationLastName.setReadOnly(true)
            paymentSource.isReadOnly = true

            cancelButton.setOnClickListener {
                coordinatorFactory.create(CancelTransfer).coordinate(this@ConfirmCardTransferFragment)
            }

            // Reads the recipient names at click time, so the latest values from the recipient
            // view model are sent even if a collector has not yet updated the UI.
            confirmButton.setOnClickListener {
                viewModel.executePayment(
                    recipientFirstName = recipientViewModel.firstName.value,
                    recipientLastName = recipientViewModel.lastName.value
                )
            }
        }
    }

    /**
     * Failures are unwrapped before reaching the base handler, so the user sees the underlying
     * cause rather than a wrapper.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is CardTransferFailure.PaymentFailed -> super.handleFailure(failure.causedBy ?: failure)
            is Failure.CausedBy -> {
                val causedBy = failure.causedBy
                if (causedBy != null) {
                    // Unwrap the cause only once per failure event
                    if (failure.unhandled) {
                        failure.unhandled = false
                        // Recursive, so a chain of CausedBy wrappers is unwrapped until a failure
                        // without a cause, or one already handled, is reached.
                        handleFailure(causedBy)
                    }
                } else {
                    super.handleFailure(failure)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * Uses the shared loader animator, so loading from the failure/loading observers and from
     * handlePaymentStatus drives the same view.
     */
    override fun showLoader() {
        loaderAnimator.start()
    }

    override fun hideLoader() {
        loaderAnimator.end()
    }

    override fun layoutId(): Int = R.layout.fragment_send_card_transfer_confirmation

    override val title: Int = R.string.confirmation

    internal fun updateAmount(amount: Long) {
        binding.paymentDetailsCurrenciesBoard.mainCurrencyAmountSelector.setAmountValue(amount)
    }

    internal fun updateCurrency(currency: Currency) {
        binding.paymentDetailsCurrenciesBoard.mainCurrencyAmountSelector.setCurrency(currency)
    }

    internal fun updateFee(fee: FeeModel) {
        // Only FeeModel.Data carries a currency and amount; any other fee state hides the
        // additional info views instead of showing a zero fee.
        binding.paymentDetailsCurrenciesBoard.apply {
            when (fee) {
                is FeeModel.Data -> setPaymentFee(fee.currency, fee.amount)
                else -> setAdditionalInfoViewsVisibility(false)
            }
        }
    }

    internal fun updatePan(pan: String) {
        binding.paymentDestinationCard.setPan(
            pan = pan,
            hint = getString(R.string.other_account_card_number)
        )
    }

    internal fun updateCardNetwork(network: CardNetwork) {
        // If the network's icon cannot be loaded, the card keeps whatever icon it already had.
        val drawable = AppCompatResources.getDrawable(requireContext(), network.getIcon()) ?: return
        binding.paymentDestinationCard.setCardTypeIcon(drawable)
    }

    internal fun updateRecipientFirstName(firstName: String) {
        binding.paymentDestinationFirstName.apply {
            setValue(firstName)
            // An empty name hides the field entirely instead of showing a blank read-only input.
            isGone = firstName.isEmpty()
        }
    }

    internal fun updateRecipientLastName(lastName: String) {
        binding.paymentDestinationLastName.apply {
            setValue(lastName)
            isGone = lastName.isEmpty()
        }
    }

    /**
     * Status drives the loader directly, alongside whatever the loading observer shows.
     */
    internal fun handlePaymentStatus(status: PaymentStatus) {
        when (status) {
            PaymentStatus.Loading -> showLoader()
            PaymentStatus.Failed -> hideLoader()
            // The loader is hidden and the notification posted before navigating, because after
            // coordinate runs this screen may no longer be shown.
            PaymentStatus.Success -> {
                hideLoader()
                viewModel.postSuccessNotification(getString(R.string.funds_sent_toast))
                coordinatorFactory.create(OnTransferConfirmed).coordinate(this)
            }
            // None is the idle state before any payment attempt, so nothing changes on screen.
            PaymentStatus.None -> Unit
        }
    }
}
