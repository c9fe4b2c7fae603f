/*
 * Runs the screen that tops up an account from a third-party card. It binds the nav-graph-scoped
 * TopupCardViewModel's observables to the destination, source and details views, and sends user
 * input back through the view model's submit methods. The form setup decides which fields are
 * mandatory and which ones trigger fee recalculation; the submit button calls topupAccount, and
 * the result arrives as an event that leads to a popup or to a 3-D Secure screen. Card scanning
 * needs a camera permission request and then an activity-result launcher whose result fills the
 * PAN and expiry. The launcher is registered in onCreate and released in onDestroy, observers are
 * set up in onCreateView, and the views are wired in onViewCreated.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import cards.pay.paycardsrecognizer.sdk.Card
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.message.RationaleMessage.Companion.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage.Companion.RequestMessage
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.consumeOnce
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.addSystemBottomPadding
import org.dorvorix.base.extension.debug
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.forceVerifySecretAnswer
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.TopupCardEvent
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure.TopupCardFailure
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupStatus.MONEYSEND_3D_SECURE
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupStatus.SUCCESS
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupStatus.THREE_D_SECURE
import org.dorvorix.core.clean.feature.ui.card.recognition.RecognisePaymentCard
import org.dorvorix.core.clean.feature.ui.topup.TopupFragmentDirections
import org.dorvorix.core.clean.feature.ui.topup.TopupViewModel
import org.dorvorix.core.clean.feature.ui.topup.card.converter.icon
import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupSourceView
import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupWithDorvoRixCardErrorPopup
import org.dorvorix.core.clean.feature.ui.topup.card.viewmodel.TopupCardViewModel
import org.dorvorix.core.clean.feature.ui.view.popup.EngageTopupWithBankPopup
import org.dorvorix.core.databinding.FragmentTopupCardBinding
import org.dorvorix.core.form.validator.impl.AmountValidator
import org.dorvorix.core.form.validator.impl.CardExpirationDateValidator
import org.dorvorix.core.form.validator.impl.CardNumberValidator
import org.dorvorix.core.managers.CvvRequestManager
import org.dorvorix.core.utils.text.CardNumberFormattingTextWatcher
import org.dorvorix.core.utils.text.ValidThruFormattingTextWatcher
import org.dorvorix.either.Either
import org.dorvorix.either.onLeft
import org.dorvorix.either.onRight
import org.dorvorix.paymentcard.domain.model.CardNetwork
import org.dorvorix.paymentcard.domain.model.CardNetwork.Companion.orNone
import org.dorvorix.ui.extension.context.getMediumAnimationTime
import org.dorvorix.ui.failure.ActivityResultFailure
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class TopupCardFragment : BaseFragment() {

    /**
     * Shared with the other tabs through the nav graph rooted at topupFragment; supplies the
     * screen arguments and the current tab id.
     */
    private val topupViewModel: TopupViewModel by navGraphViewModel(R.id.topupFragment)
    /**
     * Scoped to the same graph and built with the source account id from topupViewModel's args, so
     * the first access also resolves topupViewModel.
     */
    private val viewModel: TopupCardViewModel by navGraphViewModel(R.id.topupFragment) {
        parametersOf(topupViewModel.args.sourceAccountId)
    }
    private val permissionRequestFailureHandler: PermissionRequestFailureHandler by inject()

    private val binding by viewBinding<FragmentTopupCardBinding>()
    /**
     * Shortcut into the source view's nested binding; it is usable only while the view binding
     * exists.
     */
    private val sourceBinding
        get() = binding.topupSource.binding

    /**
     * A single watcher instance is kept so that handleCardNetwork can change maxPanLength on the
     * same watcher that initViews attached to the PAN field.
     */
    private val panFormatter by lazy { CardNumberFormattingTextWatcher() }

    /**
     * Nullable because it exists only between onCreate and onDestroy.
     */
    private var ocrLauncher: ActivityResultLauncher<String?>? = null
    /**
     * Asks for the camera permission with request and rationale texts; prepareRecognition awaits
     * it through launchRequest.
     */
    private val ocrPermissionObserver = PermissionRequestLifecycleObserver(this) {
        permission = Manifest.permission.CAMERA
        requestMessage = RequestMessage(R.string.android_permission_ocr)
        rationaleMessage = RationaleMessage(R.string.android_permission_ocr_denied)
    }

    override val title: Int = R.string.third_party_card

    override fun layoutId() = R.layout.fragment_topup_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires result launchers to be registered before the fragment is started, which
        // is why this happens in onCreate and not when a scan is requested.
        ocrLauncher = registerForActivityResult(RecognisePaymentCard()) {
            handleScanResult(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observers are registered before the view is inflated; their callbacks touch binding only
        // when values are delivered.
        viewModel.apply {
            observe(loading, ::handleLoading)
            observe(failure, ::handleFailure)
            val owner = viewLifecycleOwner
            // internalFailure is a flow that is collected only while the view is at least STARTED,
            // and collection restarts on every return to STARTED. These failures skip the
            // consumeOnce wrapper used by handleFailure and are passed with force set to true.
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(STARTED) {
                    internalFailure.collect { handleFailureInternal(it, true) }
                }
            }
            observe(event) { handleEvent(it) }

            observe(accounts) {
                binding.topupDestination.setAccounts(it.orEmpty())
            }
            // The currency in the details view follows the selected destination account and
            // becomes null when no account is selected.
            observe(selectedAccount) {
                binding.topupDestination.selectAccount(it)
                binding.topupDetails.currency = it?.model?.currency
            }

            observe(otherAccounts) {
                binding.topupSource.accounts = it.orEmpty()
            }
            observe(selectedOtherAccount) {
                binding.topupSource.selectedAccount = it
            }
            observe(fee) {
                binding.topupDetails.renderFee(it)
            }
            // A null state falls back to ADD_CARD, which shows the card entry form.
            observe(state) {
                binding.topupSource.state = it ?: TopupSourceView.State.ADD_CARD
            }

            // The view model echoes back the values that bindData pushes into it;
            // setValueIfChanged writes the field only when the value differs, so the field is not
            // rewritten with the user's own text.
            observe(cardName) {
                sourceBinding.addCardView.binding.name.setValueIfChanged(it.orEmpty())
            }
            observe(cardPan) {
                sourceBinding.addCardView.binding.pan.setValueIfChanged(it.orEmpty())
            }
            observe(cardExpirationDate) {
                sourceBinding.addCardView.binding.expirationDate.setValueIfChanged(it.orEmpty())
            }
            observe(cardCvv) {
                sourceBinding.addCardView.binding.cvv.setValueIfChanged(it.orEmpty())
            }
            // orNone turns a missing network into the none value, which resets the icon and the
            // length limits.
            observe(cardNetwork) {
                handleCardNetwork(it.orNone())
            }

            observe(popularAmounts) {
                binding.topupDetails.popularAmounts = it.orEmpty()
            }
            observe(amount) {
                binding.topupDetails.amount = it
            }
            observe(note) {
                binding.topupDetails.note = it.orEmpty()
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Order matters. initViews attaches the formatters, initForm registers the fields, bindData
     * connects input to the view model, and applyArgs last prefills values and triggers a
     * calculation on the already registered amount field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initForm()
        bindData()
        applyArgs()
        view.addSystemBottomPadding()
    }

    override fun onDestroy() {
        ocrLauncher?.unregister()
        ocrLauncher = null
        super.onDestroy()
    }

    /**
     * Each branch goes through consumeOnce, so an event redelivered after resubscription is not
     * acted on twice. Events of other types go to the base handler.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is TopupCardEvent.CvvRequest -> event.consumeOnce {
                // The CVV entered in the popup is written back onto the event object, which is how
                // it reaches the waiting topup flow.
                CvvRequestManager.showCvvRequestNotificationPopup(R.string.request_source_account_card_cvv_notification) {
                    event.cvv = it
                }
            }
            is TopupCardEvent.Result -> event.consumeOnce {
                handleTopupResult(it)
            }
            is TopupCardEvent.VerificationRequest -> event.consumeOnce {
                // When the secret question is disabled, the event counts as verified at once;
                // otherwise it is verified only after forceVerifySecretAnswer calls back.
                if (appConfig.isSecretQuestionEnabled()) {
                    forceVerifySecretAnswer {
                        event.verified = true
                    }
                } else {
                    event.verified = true
                }
            }
            is TopupCardEvent.TopupAmount -> event.consumeOnce {
                binding.topupDetails.amountView.setValue(it.amount)
            }
            else -> {
                super.handleEvent(event)
            }
        }
    }

    /**
     * LiveData failures are consumed once and handled with force set to false, unlike the flow
     * failures collected in onCreateView.
     */
    override fun handleFailure(failure: Failure<*>) {
        failure.consumeOnce { handleFailureInternal(it, false) }
    }

    /**
     * Walks the cause chain recursively: PathUndefined and CausedBy pass their causedBy on with
     * the same force flag. Any failure not matched here, including a CausedBy without a cause, is
     * marked unhandled and passed to the base handler.
     */
    internal fun handleFailureInternal(failure: Failure<*>, force: Boolean) {
        when (failure) {
            is TopupCardFailure.LimitExceeded -> {
                showTopupWithBankEngagingPopup(failure.message)
            }
            is TopupCardFailure.InvalidPan -> {
                // do nothing
            }
            is TopupCardFailure.CanNotCalculate -> {
                // Without a fee calculation, the stale fee is removed from the details view.
                binding.topupDetails.hideFee()
            }
            is TopupCardFailure.CanNotTopup -> {
                // do nothing
            }
            is TopupCardFailure.PathUndefined -> {
                // A path that cannot be resolved is shown as an error on the PAN field before its
                // cause is handled.
                sourceBinding.addCardView.binding.pan.setWidgetErroredState(true)
                failure.causedBy?.also { handleFailureInternal(it, force) }
            }
            is TopupCardFailure.DorvoRixCard -> {
                showTopupWithDorvoRixCardErrorPopup(failure.message)
            }
            is Failure.CausedBy -> failure.causedBy
                ?.also { handleFailureInternal(it, force) }
                ?: super.handleFailure(failure.also { it.unhandled = true })
            else -> super.handleFailure(failure.also { it.unhandled = true })
        }
    }

    /**
     * Shows the overlay and progress bar when the fade-in starts so the alpha animation is
     * visible. The lifecycle check keeps binding from being touched when the fragment is below
     * STARTED.
     */
    override fun showLoader() {
        showLoaderAnimator(true).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    if (lifecycle.currentState.isAtLeast(STARTED)) {
                        binding.progressOverlay.show()
                        binding.progressBar.show()
                    }
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }.start()
    }

    /**
     * Hides the views only after the fade-out ends; hiding them at the start would cut the
     * animation short.
     */
    override fun hideLoader() {
        showLoaderAnimator(false).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    if (lifecycle.currentState.isAtLeast(STARTED)) {
                        binding.progressOverlay.hide()
                        binding.progressBar.hide()
                    }
                }

                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }.start()
    }

    /**
     * Animates from 0 to 1 when forward is true and from 1 to 0 otherwise, using the medium
     * animation duration. The overlay gets half of the value, so at 0.6 the overlay alpha is 0.3
     * and the bar's is 0.6.
     */
    private fun showLoaderAnimator(forward: Boolean): ValueAnimator {
        val duration = requireContext().getMediumAnimationTime()
        val interpolator = AccelerateDecelerateInterpolator()
        return (if (forward) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)).apply {
            addUpdateListener {
                val alpha = it.animatedValue as Float
                if (lifecycle.currentState.isAtLeast(STARTED)) {
                    binding.progressOverlay.alpha = alpha / 2
                    binding.progressBar.alpha = alpha
                }
            }
            this.duration = duration
            this.interpolator = interpolator
        }
    }

    private fun initViews() {
        // Sets the initial PAN action icon from the current field content, before any input
        // arrives.
        definePanFieldActionBehavior(sourceBinding.addCardView.pan)

        // The currency is updated here as well as in the selectedAccount observer, so the details
        // view follows the choice at once.
        binding.topupDestination.addOnAccountSelectedListener {
            viewModel.selectedAccount.value = it
            binding.topupDetails.currency = it?.model?.currency
        }

        binding.topupSource.setAddCardClickListener {
            viewModel.state.value = TopupSourceView.State.ADD_CARD
        }
        // Navigates only if the card picker is not already the current destination; repeated taps
        // would otherwise push it twice.
        sourceBinding.accountDropdown.setGlobalClickListener {
            val navController = findNavController()
            if (navController.currentDestination?.id != R.id.selectCardFragment) {
                navController.navigate(R.id.action_topupFragment_to_selectCardFragment)
            }
        }

        binding.topupSource.binding.addCardView.binding.apply {
            pan.addTextChangedListener(panFormatter)
            expirationDate.addTextChangedListener(ValidThruFormattingTextWatcher())
            cvv.setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())
            // The CVV is masked and capped at 3 characters.
            cvv.addInputFilters(InputFilter.LengthFilter(3))
        }

        binding.topupDetails.apply {
            // A popular amount is submitted like typed input and then forces a fee calculation on
            // the amount field, because setting the value this way may not go through the field's
            // own trigger.
            setOnPopularAmountClickListener {
                viewModel.submitAmount(it.value)
                getForm().triggerCalculationsForFormInput(amountView)
                hideKeyboard()
            }
        }
    }

    private fun initForm() {
        // Destination, card name, PAN, expiry, CVV, currency and amount are mandatory; the source
        // dropdown and the note are optional. The lambda returns the fields whose changes trigger
        // the fee calculation.
        viewModel.setupFormValidation(getForm()) {
            addMandatoryField(binding.topupDestination.binding.accountDropdown)
            val sourceCard = addOptionalField(sourceBinding.accountDropdown)
            val cardPan = sourceBinding.addCardView.binding.run {
                addMandatoryField(name)
                val panField = addMandatoryField(pan, CardNumberValidator())
                addMandatoryField(expirationDate, CardExpirationDateValidator())
                addMandatoryField(cvv)
                panField
            }
            // The run block returns a pair, so currency and amount are the field handles in that
            // order.
            val (currency, amount) = binding.topupDetails.run {
                val currencyField = addMandatoryField(currencyView)
                val amountField = addMandatoryField(amountView, AmountValidator())
                addOptionalField(noteView)
                currencyField to amountField
            }
            addSubmitButton(binding.continueButton) {
                viewModel.topupAccount()
            }
            // fields whose changes trigger the fee calculation
            listOf(amount, currency, sourceCard, cardPan)
        }
    }

    private fun bindData() {
        binding.topupDetails.apply {
            // Null editor text is sent as an empty string for amount and note, while the card
            // fields pass null through.
            amountView.onInput { viewModel.submitAmount(it?.toString().orEmpty()) }
            noteView.onInput { viewModel.submitNote(it?.toString().orEmpty()) }
        }
        sourceBinding.addCardView.binding.apply {
            name.onInput { viewModel.submitCardName(it?.toString()) }
            // Besides submitting the PAN, each change switches the field action: empty text offers
            // scanning, any other text offers clearing.
            pan.onInput {
                val text = it?.toString()
                viewModel.submitCardPan(text)
                definePanFieldActionBehavior(text)
            }
            expirationDate.onInput { viewModel.submitCardExpirationDate(it?.toString()) }
            cvv.onInput { viewModel.submitCardCvv(it?.toString()) }
        }
    }

    /**
     * The note is always applied, empty when missing; the amount is applied only when it is above
     * zero, so a zero argument leaves the field as it is.
     */
    private fun applyArgs() = with(topupViewModel.args) {
        binding.topupDetails.note = note.orEmpty()
        if (amount > 0) {
            binding.topupDetails.amount = amount
        }
        // launchWhenResumed suspends the block while the fragment is not resumed, so the
        // calculation runs once the screen is in the foreground.
        lifecycleScope.launchWhenResumed {
            // recalculate for the prefilled amount after a short delay
            delay(200)
            getForm().triggerCalculationsForFormInput(binding.topupDetails.amountView)
        }
    }

    /**
     * For null or empty text the action shows the OCR icon and starts recognition; for any other
     * text, such as a partly typed number, it shows a cross that clears the PAN.
     */
    private fun definePanFieldActionBehavior(s: String?) = with(sourceBinding.addCardView) {
        if (s.isNullOrEmpty()) {
            setActionIcon(R.drawable.ic_card_ocr)
            action = { prepareRecognition() }
        } else {
            setActionIcon(R.drawable.ic_cross)
            action = {
                setPan("")
            }
        }
    }

    /**
     * A failed permission request is handed to the failure handler and counts as denied, while a
     * completed request returns whether access was granted. recognizeCard is called whether or not
     * the scanner was launched.
     */
    private fun prepareRecognition() = lifecycleScope.launch {
        val granted = when (val result = ocrPermissionObserver.launchRequest()) {
            is Either.Left -> {
                permissionRequestFailureHandler.handle(result.a)
                false
            }
            is Either.Right -> result.b
        }
        if (granted) {
            ocrLauncher?.launch(getString(R.string.scan_card))
        }

        viewModel.recognizeCard()
    }

    /**
     * The formatter limits the digits to the network's PAN length, while the field's maximum
     * length uses the formatted length.
     */
    private fun handleCardNetwork(type: CardNetwork) {
        val addCardView = sourceBinding.addCardView
        addCardView.setCardTypeIcon(type.icon)
        panFormatter.maxPanLength = type.panLength
        addCardView.binding.pan.setMaxLength(type.formattedPanLength)
    }

    private fun handleTopupResult(result: TopupCardEvent.Result) {
        // SUCCESS shows the bank-topup popup and leaves the screen when it is dismissed. The two
        // 3-D Secure statuses open their own screens, unless that screen is already the current
        // destination.
        when (result.status) {
            SUCCESS -> {
                val message = getString(R.string.successfull_transaction_notification_message)
                showTopupWithBankEngagingPopup(message) {
                    findNavController().navigateUp()
                }
            }
            THREE_D_SECURE -> TopupFragmentDirections
                .actionTopupFragmentToTopupThreeDSecureFragment(
                    result.paReq,
                    result.returnLink,
                    result.md,
                    result.acsUrl,
                    result.successUrl,
                    result.errorUrl
                ).let {
                    val navController = findNavController()
                    if (navController.currentDestination?.id != R.id.topupThreeDSecureFragment) {
                        navController.navigate(it)
                    }
                }
            MONEYSEND_3D_SECURE -> TopupFragmentDirections
                .actionTopupFragmentToTopupMoneySendThreeDSecureFragment(
                    result.tdsCallbackExitUrl,
                    result.tdsMethodContent,
                    result.xid,
                    viewModel.cardCvv.value.orEmpty(),
                    result.accountId.toString()
                ).let {
                    val navController = findNavController()
                    if (navController.currentDestination?.id != R.id.topupMoneySendThreeDSecureFragment) {
                        navController.navigate(it)
                    }
                }
            else -> {
                notifyError(R.string.move_from_3d_card_failed) {
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * The bank button switches the topup tabs to the bank tab through the shared view model; the
     * done listener does nothing by default.
     */
    private fun showTopupWithBankEngagingPopup(
        message: String,
        doneClickListener: (EngageTopupWithBankPopup) -> Unit = {},
    ) {
        with(EngageTopupWithBankPopup(requireContext())) {
            this.message = message
            this.doneClickListener = doneClickListener
            topupBankClickListener = {
                topupViewModel.currentTabFragmentId.value = R.id.fragment_id_topup_bank
            }
            show()
        }
    }

    /**
     * The wallet button opens the wallet through a deep link, unless the wallet screen is already
     * showing.
     */
    private fun showTopupWithDorvoRixCardErrorPopup(
        message: String,
        cancelClickListener: (TopupWithDorvoRixCardErrorPopup) -> Unit = {},
    ) {
        with(TopupWithDorvoRixCardErrorPopup(requireContext())) {
            setMessage(message)
            this.cancelClickListener = cancelClickListener
            walletClickListener = {
                val deepLink = getString(R.string.deep_link_wallet).toUri()
                findNavController().also { navController ->
                    if (navController.currentDestination?.id != R.id.walletFragment) {
                        navController.navigate(deepLink)
                    }
                }
            }
            show()
        }
    }

    /**
     * A successful scan fills the PAN and expiry, using an empty expiry when the card has none,
     * and tells the view model whether an expiry was read. A cancellation is reported to the view
     * model, while empty or unexpected results are only logged.
     */
    private fun handleScanResult(scanResult: Either<ActivityResultFailure, Card>) {
        scanResult
            .onRight { card ->
                with(sourceBinding.addCardView) {
                    setPan(card.cardNumber)
                    expirationDate = card.expirationDate.orEmpty()
                }
                viewModel.onCardRecognized(card.expirationDate != null)
            }
            .onLeft { failure ->
                when (failure) {
                    is ActivityResultFailure.Cancelled -> viewModel.onCardRecognitionCancelled()
                    is ActivityResultFailure.Empty -> logOcrFailure("Scan returned an empty Card")
                    is ActivityResultFailure.Unexpected -> logOcrFailure("Scan failed")
                }
            }
    }

    /**
     * Logs through the debug wrapper under the card-scan tag.
     */
    private fun logOcrFailure(message: String) {
        debug { Log.d(TAG_SCAN_CARD, message) }
    }

    companion object {
        private const val TAG_SCAN_CARD = "Topup: card scan"
    }
}
