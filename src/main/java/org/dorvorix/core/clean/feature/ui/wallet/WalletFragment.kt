/*
 * Shows the wallet screen, with lists of own, supervised and other accounts, plus buttons for
 * moving funds, adding an account and adding a card to Google Pay. onCreateView subscribes the
 * fragment to the view model's streams and the blocking status. onViewCreated wires the listeners
 * and starts the Google Pay check. onResume reloads the accounts. Each list of own accounts that
 * arrives triggers the account-creation and move-funds checks, and their results come back as
 * events or failures that show or hide those buttons. The blocking status decides whether the
 * protected buttons run their normal action or their blocked action.
 */
package org.dorvorix.core.clean.feature.ui.wallet

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.activity.move_funds.MoveMyFundsContainerActivity
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.wallet.event.WalletEvent
import org.dorvorix.core.clean.feature.ui.wallet.failure.WalletFailure
import org.dorvorix.core.clean.feature.ui.wallet.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.wallet.model.DipAccountPresentation
import org.dorvorix.core.clean.feature.ui.wallet.model.OtherAccountPresentation
import org.dorvorix.core.databinding.FragmentWalletBinding
import org.dorvorix.core.model.enums.MmfOperation
import org.dorvorix.core.model.move_funds.AccountType
import org.dorvorix.core.utils.DorvoRixUtils
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.ui.extension.view.blockedClickListener
import org.dorvorix.ui.extension.view.regularClickListener
import org.dorvorix.ui.extension.view.setStateOnClickListener
import org.dorvorix.ui.listener.setWrappedOnClickListener

class WalletFragment : BaseFragment() {

    private val viewModel by scopedViewModel<WalletViewModel, WalletFragment>()
    private val blockingStatus: LiveData<BlockingStatus> by blockingStatus()

    private val binding by viewBinding<FragmentWalletBinding>()

    companion object {
        fun newInstance() = WalletFragment()
    }

    override fun layoutId(): Int = R.layout.fragment_wallet

    override val title: Int = R.string.my_wallet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Loading and failures go through the base helpers, and failures reach the handleFailure
        // override below; the other streams go straight to the render and event methods of this
        // class.
        loader(viewModel.loading, ::handleLoading)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.dipAccounts, ::renderDipAccounts)
        observe(viewModel.supervisedAccounts, ::renderSupervisedAccounts)
        observe(viewModel.otherAccounts, ::renderOtherAccounts)
        observe(viewModel.event, ::handleEvent)
        observe(blockingStatus, ::handleBlockingStatus)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initBlockingViews()

        // The outcome arrives as GPayEvent.CanAddCardToGPay or as a GPayFailure, which handleEvent
        // and handleFailure turn into the visibility of the Google Pay button.
        viewModel.initGPay(requireContext(), scope)
    }

    override fun onResume() {
        super.onResume()
        // Passes false on every resume, while a swipe-to-refresh passes true.
        viewModel.loadAccounts(false)
    }

    /**
     * Failures that mean a feature is unavailable hide the matching control.
     * GPayFailure.Unavailable is dropped without any change to the UI. Every other failure falls
     * through to the base handling.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is GPayFailure.Unavailable -> Unit
            is GPayFailure.CanNotAddCardToGPay -> failure.unhandledContent {
                binding.dipOwnAccountsView.setAddToGpayButtonVisibility(false)
            }

            is WalletFailure.AddAccountUnavailable -> failure.unhandledContent {
                binding.dipOwnAccountsView.setAddButtonVisibility(false)
            }
            is WalletFailure.MoveMyFundsUnavailable -> failure.unhandledContent {
                binding.buttonMoveMyFunds.hide()
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * Mirrors handleFailure: each availability event shows the control that the matching failure
     * would hide, and unknown events go to the base class.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is GPayEvent.CanAddCardToGPay -> event.unhandledContent {
                binding.dipOwnAccountsView.setAddToGpayButtonVisibility(true)
            }
            is WalletEvent.AddAccountAvailable -> event.unhandledContent {
                binding.dipOwnAccountsView.setAddButtonVisibility(true)
            }
            is WalletEvent.MoveMyFundsAvailable -> event.unhandledContent {
                binding.buttonMoveMyFunds.show()
            }
            else -> return super.handleEvent(event)
        }
    }

    /**
     * The loader is the swipe-refresh spinner, so manual refreshes and background loads share one
     * indicator.
     */
    override fun showLoader() {
        binding.swipeRefreshLayout.startRefreshing()
    }

    override fun hideLoader() {
        binding.swipeRefreshLayout.stopRefreshing()
    }

    /**
     * Runs on every status emission. It computes blocked once, and the new listener captures it,
     * so each emission replaces the listener on the three protected controls and resets their
     * alpha. Blocked controls drop to 0.5 alpha and call their blockedClickListener, while
     * unblocked ones call their regularClickListener; either listener may be null, and then a
     * click does nothing.
     */
    private fun handleBlockingStatus(blockingStatus: BlockingStatus?) {
        val blocked = BlockingStatus.isBlocked(blockingStatus)

        binding.buttonMoveMyFunds.setWrappedOnClickListener {
            if (blocked) binding.buttonMoveMyFunds.blockedClickListener?.invoke(it)
            else binding.buttonMoveMyFunds.regularClickListener?.invoke(it)
        }
        binding.buttonMoveMyFunds.alpha = if (blocked) 0.5f else 1f

        with(binding.dipOwnAccountsView.binding) {
            buttonAddAccount.setWrappedOnClickListener {
                if (blocked) buttonAddAccount.blockedClickListener?.invoke(it)
                else buttonAddAccount.regularClickListener?.invoke(it)
            }
            buttonAddAccount.alpha = if (blocked) 0.5f else 1f

            googlePay.buttonContainer.setWrappedOnClickListener {
                if (blocked) googlePay.buttonContainer.blockedClickListener?.invoke(it)
                else googlePay.buttonContainer.regularClickListener?.invoke(it)
            }
            googlePay.buttonContainer.alpha = if (blocked) 0.5f else 1f
        }
    }

    private fun initViews() {
        // The refresh gesture passes true, unlike the false passed by onResume.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadAccounts(true) }

        // Own and supervised accounts both open the DORVORIX settings; only the third list uses
        // OTHER.
        binding.dipOwnAccountsView.setItemClickListener { account ->
            moveToAccountSettings(account, AccountType.DORVORIX)
        }
        binding.dipSupervisedAccountsView.setItemClickListener { account ->
            moveToAccountSettings(account, AccountType.DORVORIX)
        }
        binding.otherAccountsView.setItemClickListener { account ->
            moveToAccountSettings(account, AccountType.OTHER)
        }
    }

    private fun initBlockingViews() {
        // These handlers are wrapped by handleBlockingStatus, which calls regularClickListener or
        // blockedClickListener on these same views depending on the current status.
        binding.buttonMoveMyFunds.setStateOnClickListener { moveMyFunds() }

        with(binding.dipOwnAccountsView.binding) {
            buttonAddAccount.setStateOnClickListener { addDipAccount() }
            googlePay.buttonContainer.setStateOnClickListener { addAccountToGPay() }
        }
    }


    /**
     * Reads the live blocking value at click time instead of a captured flag. A blocked user gets
     * the popup, and anyone else must pass the secret-answer check before the settings open.
     */
    private fun moveToAccountSettings(account: AccountPresentation, type: AccountType) {
        if (BlockingStatus.isBlocked(blockingStatus.value)) {
            PopupManager.showBlockFunctionalityPopup()
        } else {
            verifySecretAnswer { openAccountSettings(account, type) }
        }
    }

    /**
     * DORVORIX accounts go to the settings host with the id only. OTHER accounts go to the
     * third-party card screen with both name and id. Any other AccountType does nothing.
     */
    private fun openAccountSettings(account: AccountPresentation, type: AccountType) {
        when (type) {
            AccountType.DORVORIX -> findNavController().navigate(
                WalletFragmentDirections.actionWalletFragmentToAccountSettingsHostFragment()
                    .setAccountId(account.id)
            )
            AccountType.OTHER -> findNavController().navigate(
                WalletFragmentDirections.actionWalletFragmentToThirdPartyCardSettingsFragment()
                    .setCardName(account.name)
                    .setAccountId(account.id)
            )
            else -> Unit
        }
    }


    /**
     * Launches a separate activity rather than a navigation destination, with the MOVE_MY_FUNDS
     * operation selecting its flow.
     */
    private fun moveMyFunds() {

        startActivity(
            MoveMyFundsContainerActivity.callingIntent(
                context,
                MmfOperation.MOVE_MY_FUNDS
            )
        )
    }

    private fun addDipAccount() {
        // The block runs through DorvoRixUtils.doIfFddClient, which also receives the message
        // resource about needing FDD.
        DorvoRixUtils.doIfFddClient(R.string.cant_create_account_without_FDD) {
            // The create-account deep link is filled with the UNKNOWN currency code, so no
            // currency is preselected.
            val createAccountLink =
                getString(
                    R.string.deep_link_create_account_format,
                    CurrencyCode.UNKNOWN.value
                )
            val deepLinkUri: Uri = createAccountLink.toUri()
            // Navigates by URI, so the graph resolves the destination from its deep link rather
            // than a generated action.
            findNavController().navigate(deepLinkUri)
        }
    }

    private fun addAccountToGPay() {
        // Adding a card is gated by the secret-answer check.
        verifySecretAnswer {
            val action = WalletFragmentDirections.actionWalletFragmentToAddToGPayFragment()
            val navController = findNavController()
            // Skip navigation when the screen is already shown
            if (navController.currentDestination?.id != R.id.addToGPayFragment) {
                navController.navigate(action)
            }
        }
    }

    /**
     * A null list renders as empty. Every emission reruns both checks, so the add-account and
     * move-funds buttons are re-evaluated whenever own accounts change.
     */
    private fun renderDipAccounts(accounts: List<DipAccountPresentation>?) {
        binding.dipOwnAccountsView.accounts = accounts.orEmpty()
        viewModel.checkAccountCreationPossibility()
        viewModel.checkMoveMyFundsPossibility()
    }

    /**
     * A null list renders as empty; supervised accounts trigger no checks.
     */
    private fun renderSupervisedAccounts(accounts: List<DipAccountPresentation>?) {
        binding.dipSupervisedAccountsView.accounts = accounts.orEmpty()
    }

    /**
     * A null list renders as empty.
     */
    private fun renderOtherAccounts(accounts: List<OtherAccountPresentation>?) {
        binding.otherAccountsView.accounts = accounts.orEmpty()
    }
}
