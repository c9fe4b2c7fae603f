/*
 * Drives the card-transfer send screen, mirroring view-model state (destination card, source
 * accounts, fee, amounts, currency, funds check) into three composite views and sending user input
 * back. State lives in a view model shared across the sendMoneyFragment navigation graph, so other
 * screens in that graph see the same values. The continue button runs whichever coordinator the
 * field currently holds, and that coordinator is rebuilt each time the view model reports whether
 * recipient data is required.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.addSystemBottomPadding
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.FundsAvailability
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.dorvorix.core.databinding.FragmentSendCardTransferBinding
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.dorvorix.ui.navigation.Coordinator
import org.koin.core.scope.inject
import org.dorvorix.base.extension.koin.navGraphViewModel

class SendCardTransferFragment : BaseFragment() {

    internal val binding by viewBinding<FragmentSendCardTransferBinding>()

    /**
     * Scoped to the sendMoneyFragment graph rather than this fragment, so amount, account and fee
     * survive moving between screens of that graph.
     */
    private val viewModel by navGraphViewModel<SharedCardTransferViewModel, SendCardTransferFragment>(R.id.sendMoneyFragment)

    /**
     * The activity is looked up when the listener needs it, since the fragment is not attached at
     * construction.
     */
    private val keyboardListener = ResizeOnKeyboardListener(::requireActivity)

    internal val coordinatorFactory by inject<SendCardTransferCoordinator.Factory>()

    /**
     * Starts with the argument-less destination and is replaced once isRecipientDataRequired
     * emits.
     */
    internal var confirmTransferNavigation: Coordinator = coordinatorFactory.create(
        SendCardTransferCoordinator.Destination.ConfirmTransfer()
    )

    override fun layoutId() = R.layout.fragment_send_card_transfer

    override val title: Int
        get() = R.string.send_money_card

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observers are registered before super.onCreateView inflates layoutId(), and the lambdas
        // touch binding only when a value arrives.
        observe(viewModel.loading, ::handleLoading)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.cardName) {
            binding.paymentDestination.setCardName(it)
        }
        observe(viewModel.cardPan) {
            binding.paymentDestination.setCardPan(it)
        }
        observe(viewModel.cardNetwork) {
            binding.paymentDestination.setCardNetwork(it)
        }
        observe(viewModel.accounts) {
            binding.paymentSource.setAccounts(it)
        }
        observe(viewModel.sourceAccount) {
            binding.paymentSource.selectAccount(it)
        }
        observe(viewModel.fee) {
            binding.paymentDetails.renderFee(it)
        }
        observe(viewModel.popularAmounts) {
            binding.paymentDetails.popularAmounts = it
        }
        observe(viewModel.amount) {
            binding.paymentDetails.amount = it
        }
        observe(viewModel.currency) {
            binding.paymentDetails.currency = it
        }
        observe(viewModel.canSubmitTransfer) {
            binding.continueButton.isEnabled = it
        }
        observe(viewModel.fundsAvailability) {
            // Every value other than Sufficient puts the source view into its error state.
            binding.paymentSource.setErrorState(it != FundsAvailability.Sufficient)
        }
        observe(viewModel.isRecipientDataRequired) {
            // Rebuilding the coordinator means a later click navigates with the latest
            // recipient-data flag, not the one from screen creation.
            confirmTransferNavigation = coordinatorFactory.create(SendCardTransferCoordinator.Destination.ConfirmTransfer(it))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(keyboardListener)
        initViews()
        bindData()
        view.addSystemBottomPadding()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while binding can still reach the views, and clears the
        // fee with FeeModel.Empty.
        binding.paymentDetails.renderFee(FeeModel.Empty)
        super.onDestroyView()
    }

    override fun handleFailure(failure: Failure<*>) {
        when {
            // Unwrap the cause once and handle it instead of the wrapper
            failure is Failure.CausedBy && failure.causedBy != null -> {
                if (failure.unhandled) {
                    // The flag is cleared before recursing, so a wrapper delivered twice is
                    // unwrapped once; for example, a CausedBy around another failure is handled as
                    // that inner failure, and a repeat delivery does nothing.
                    failure.unhandled = false
                    // If causedBy has become null since the check, the method returns without
                    // handling anything.
                    handleFailure(failure.causedBy ?: return)
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    private fun initViews() {
        binding.paymentDetails.setOnPopularAmountClickListener {
            // A chip click submits its value as the amount, and the keyboard is hidden because the
            // amount is no longer being typed.
            viewModel.submitAmount(it.value)
            hideKeyboard()
        }
        binding.paymentSource.addOnAccountSelectedListener {
            // A null selection is ignored, so the view model never receives an empty account.
            viewModel.selectSourceAccount(it ?: return@addOnAccountSelectedListener)
        }
        // The button stays disabled until canSubmitTransfer emits true.
        binding.continueButton.isEnabled = false
        binding.continueButton.setOnClickListener {
            confirmTransferNavigation.coordinate(this)
        }
    }

    private fun bindData() {
        // Null text is turned into an empty string, so submitAmount is always passed a non-null
        // String.
        binding.paymentDetails.amountView.onInput { value ->
            viewModel.submitAmount(value?.toString().orEmpty())
        }
    }
}
