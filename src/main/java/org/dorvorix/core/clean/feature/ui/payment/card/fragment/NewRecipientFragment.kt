/*
 * Collects a new recipient's card number and name for a card transfer and enables Continue only
 * while the recipient is valid. Text typed into the card-details view goes to
 * NewRecipientViewModel, and its name, PAN, network and validity flows are rendered back into that
 * view. The PAN field's action button either opens the card scanner after a camera-permission
 * request or clears the number. Continue hands the selected card to the shared transfer view
 * model, waits for its recipient-card check, and moves to payment details only if the card passed.
 * Failures from both view models go through one handler that acts on each failure only once.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import cards.pay.paycardsrecognizer.sdk.Card
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.ui.card.recognition.RecognisePaymentCard
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.util.logOcrFailure
import org.dorvorix.core.clean.feature.ui.payment.card.util.ocrPermissionObserver
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.NewRecipientViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.dorvorix.core.clean.feature.ui.topup.card.converter.getIcon
import org.dorvorix.core.databinding.FragmentSendCardTransferNewRecipientBinding
import org.dorvorix.core.utils.text.CardNumberFormattingTextWatcher
import org.dorvorix.either.Either
import org.dorvorix.either.onLeft
import org.dorvorix.either.onRight
import org.dorvorix.paymentcard.domain.model.CardNetwork
import org.dorvorix.ui.failure.ActivityResultFailure
import org.dorvorix.ui.fragment.loadingAnimator
import org.dorvorix.ui.lifecycle.LoaderAnimatorLifecycleObserver
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.koin.core.component.inject

class NewRecipientFragment : BaseFragment() {

    /**
     * Bound to the view created from layoutId(), so it may only be read while the fragment's view
     * exists.
     */
    internal val binding: FragmentSendCardTransferNewRecipientBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: NewRecipientViewModel by scopedViewModel()
    internal val hostViewModel: SharedCardTransferViewModel by navGraphViewModel(R.id.sendMoneyFragment)
    internal val coordinatorFactory: SendCardTransferCoordinator.Factory by inject()
    private val permissionRequestFailureHandler: PermissionRequestFailureHandler by inject()
    private val loaderAnimator: LoaderAnimatorLifecycleObserver by loadingAnimator { listOf(binding.loader) }

    private val cameraPermissionObserver: PermissionRequestLifecycleObserver = ocrPermissionObserver()
    private var panFormatter: CardNumberFormattingTextWatcher? = null

    private var cardRecognitionLauncher: ActivityResultLauncher<String>? = null

    private val keyboardListener = ResizeOnKeyboardListener(::requireActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because the Activity Result API only accepts registrations before
        // the fragment is started; the callback receives either the recognised card or a failure.
        cardRecognitionLauncher = registerForActivityResult(RecognisePaymentCard()) { scanResult ->
            handleScanResult(scanResult)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.apply {
            // These subscriptions are made in onCreateView, before the view is returned, so they
            // are in place from the first frame of each new view.
            observe(loading, ::handleLoading)
            observe(failure, ::handleFailure)
            observe(event, ::handleEvent)

            // Each flow is collected only while the view is at least started
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    // The collectors below touch binding only once the view lifecycle reaches
                    // STARTED, and the view exists by then.
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        name.collect { value -> binding.cardDetails.setName(value, true) }
                    }
                }
            }
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        pan.collect { value ->
                            binding.cardDetails.setPan(value, true, String.empty())
                            // The action icon is recomputed on every PAN emission, so it swaps
                            // between the scan and clear actions as the field empties or fills.
                            definePanFieldActionBehavior(value)
                        }
                    }
                }
            }
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        network.collect { value -> handleCardNetwork(value) }
                    }
                }
            }
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        isRecipientValid.collect { isValid -> binding.continueButton.isEnabled = isValid }
                    }
                }
            }
        }
        hostViewModel.apply {
            observe(failure, ::handleFailure)
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // The shared check flag drives this screen's loader: true starts the
                        // animation and false ends it.
                        isCheckingRecipientCard.collect { isChecking -> if (isChecking) showLoader() else hideLoader() }
                    }
                }
            }
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Values are dropped; the collection only keeps the currency flow active
                        // while the view is started.
                        currency.collect()
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)

            // The keyboard listener follows the fragment lifecycle, while the loader animator
            // follows the view lifecycle and is recreated with each view.
            lifecycle.addObserver(keyboardListener)
            viewLifecycleOwner.lifecycle.addObserver(loaderAnimator)

            // Sets the action for whatever PAN the field already holds, before the first PAN flow
            // emission arrives.
            definePanFieldActionBehavior(cardDetails.getPan())

            panFormatter = CardNumberFormattingTextWatcher().also { formatterWatcher ->
                cardDetails.binding.cardPan.apply {
                    // The same watcher instance is kept in panFormatter so handleCardNetwork can
                    // change its length limit and onDestroyView can remove it.
                    addTextChangedListener(formatterWatcher)
                    inputType = InputType.TYPE_CLASS_PHONE
                    // Null text is sent as an empty string, so the view model always receives a
                    // non-null PAN.
                    onInput { pan -> viewModel.submitPan(pan?.toString().orEmpty()) }
                }
                cardDetails.binding.cardName.apply {
                    onInput { name -> viewModel.submitName(name?.toString().orEmpty()) }
                    startInput()
                }
            }

            continueButton.setOnClickListener {
                // If the view model has no selected card, the click does nothing and no check or
                // navigation starts.
                hostViewModel.selectRecipientCard(viewModel.selectedCard ?: return@setOnClickListener)
                lifecycleScope.launchWhenResumed {
                    // The check's failure is handled on this screen (an own-bank card's error screen), so the amount
                    // screen waits for the check and follows only a card that passed it.
                    hostViewModel.isCheckingRecipientCard.first { isChecking -> !isChecking }
                    // first() reads the current check result once; when it is false the fragment
                    // stays put and handleFailure reacts to the reported failure.
                    if (hostViewModel.isCardChecked.first()) coordinatorFactory.create(SendCardTransferCoordinator.Destination.PaymentDetails)
                        .coordinate(this@NewRecipientFragment)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the watcher from the PAN field before the view is released; a new watcher is
        // created in the next onViewCreated.
        binding.cardDetails.binding.cardPan.removeTextChangedListener(panFormatter)
        panFormatter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The launcher is unregistered once, together with the fragment instance that registered
        // it in onCreate.
        cardRecognitionLauncher?.unregister()
        cardRecognitionLauncher = null
        super.onDestroy()
    }

    override fun layoutId(): Int = R.layout.fragment_send_card_transfer_new_recipient

    override val title: Int
        get() = R.string.new_recipient_header

    /**
     * An empty PAN shows the scan icon that starts recognition; any other value, even a single
     * digit "4", shows a cross that clears the PAN through the view model and restarts input on
     * the PAN field.
     */
    internal fun definePanFieldActionBehavior(pan: String) {
        with(binding.cardDetails) {
            if (pan.isEmpty()) {
                setActionIcon(R.drawable.ic_card_ocr)
                setAction { prepareRecognition() }
            } else {
                setActionIcon(R.drawable.ic_cross)
                setAction {
                    viewModel.submitPan(String.empty())
                    this.binding.cardPan.startInput()
                }
            }
        }
    }

    private fun prepareRecognition() {
        lifecycleScope.launch {
            // A Left from the permission request goes to the shared handler and counts as not
            // granted; a Right carries the grant result itself.
            val granted = when (val result = cameraPermissionObserver.launchRequest()) {
                is Either.Left -> {
                    permissionRequestFailureHandler.handle(result.a)
                    false
                }
                is Either.Right -> result.b
            }
            // The scanner opens only when the permission is granted, and it receives the scan_card
            // string as its input.
            if (granted) cardRecognitionLauncher?.launch(getString(R.string.scan_card))
            viewModel.recognizeCard()
        }
    }

    internal fun handleCardNetwork(network: CardNetwork) {
        with(binding.cardDetails) {
            setCardTypeIcon(network.getIcon())
            // The formatter and the field get the same network-specific formatted length, so
            // separators added while typing count toward the same limit as the field's maximum
            // length.
            panFormatter?.maxPanLength = network.formattedPanLength
            setMaxLength(network.formattedPanLength)
        }
    }

    /**
     * A recognised card submits its number and reports whether an expiry date was read; each
     * failure kind leads to one of three outcomes: cancellation goes to the view model, and empty
     * or unexpected results are only logged.
     */
    private fun handleScanResult(scanResult: Either<ActivityResultFailure, Card>) {
        scanResult
            .onRight { card ->
                viewModel.submitPan(card.cardNumber)
                viewModel.onCardRecognized(card.expirationDate != null)
            }.onLeft { failure ->
                when (failure) {
                    is ActivityResultFailure.Cancelled -> viewModel.onCardRecognitionCancelled()
                    is ActivityResultFailure.Empty -> logOcrFailure("Scan returned an empty Card")
                    is ActivityResultFailure.Unexpected -> logOcrFailure("Scan failed")
                }
            }
    }

    /**
     * The unhandled flag is cleared before acting, so a failure delivered again, for example by
     * both observed view models or after the view is recreated, shows its error or navigates only
     * once.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is CardTransferFailure.InvalidPan -> if (failure.unhandled) {
                failure.unhandled = false
                binding.cardDetails.setPan(failure.pan, false, getString(R.string.card_number_is_invalid_error))
            }
            is CardTransferFailure.EmptyCardName -> if (failure.unhandled) {
                failure.unhandled = false
                binding.cardDetails.setName(String.empty(), false)
            }
            is CardTransferFailure.DorvoRixCard -> if (failure.unhandled) {
                failure.unhandled = false
                coordinatorFactory.create(SendCardTransferCoordinator.Destination.DorvoRixRecipientError(failure.message)).coordinate(this)
            }
            is Failure.CausedBy -> when (failure.causedBy) {
                null -> super.handleFailure(failure)
                else -> if (failure.unhandled) {
                    failure.unhandled = false
                    handleFailure(failure.causedBy ?: return)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * Called when the view model's loading state or the shared check flag asks for a busy
     * indicator.
     */
    override fun showLoader() = loaderAnimator.start()

    override fun hideLoader() = loaderAnimator.end()
}
