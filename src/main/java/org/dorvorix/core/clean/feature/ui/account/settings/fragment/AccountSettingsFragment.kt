/*
 * Shows the settings actions for one account and routes each tap to navigation or to a view model
 * call. It uses two view models: one created for this fragment with the account id from the nav
 * arguments, and one shared across the account settings host nav graph. Both feed events into the
 * same handleEvent. Each button is shown or hidden by the loaded option set, which is requested
 * again on every resume and after a rename or host update. Google Pay setup starts once the view
 * exists, and its result decides which of the two Google Pay buttons is visible.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.activity.account.settings.SharingAccountInfoEntryActivityArgs
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.ui.account.settings.event.AccountSettingsEvent
import org.dorvorix.core.clean.feature.ui.account.settings.event.AccountSettingsHostEvent
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountInControlPresentation
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountSettingsPresentation
import org.dorvorix.core.clean.feature.ui.account.settings.model.DefaultAccountPresentation
import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsHostViewModel
import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsViewModel
import org.dorvorix.core.clean.feature.ui.card.link.activity.LinkCardContainerActivityArgs
import org.dorvorix.core.databinding.FragmentAccountSettingsBinding
import org.dorvorix.core.managers.RenameAccountRequestManager
import org.dorvorix.core.utils.DorvoRixUtils
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf

@SuppressLint("NonConstantResourceId")
class AccountSettingsFragment : BaseFragment() {

    companion object {
        /**
         * Alpha values for the set-as-default button: full opacity when it can be tapped, half
         * when the account is already default.
         */
        private const val ALPHA_1 = 1.0f
        private const val ALPHA_05 = 0.5f
    }

    override fun layoutId(): Int = R.layout.fragment_account_settings

    /**
     * Scoped to the nav graph with id accountSettingsHostFragment, so other destinations in that
     * graph get the same instance; its events are also routed to handleEvent.
     */
    private val hostViewModel: AccountSettingsHostViewModel by navGraphViewModel(R.id.accountSettingsHostFragment)
    /**
     * Built with args.accountId as its parameter, so the nav arguments must be present on first
     * access, which happens in onCreateView.
     */
    internal val viewModel: AccountSettingsViewModel by scopedViewModel { parametersOf(args.accountId) }

    /**
     * Loading is shown through the global LoaderManager rather than a view inside this fragment's
     * layout.
     */
    override fun showLoader(){
        LoaderManager.show()
    }

    override fun hideLoader(){
        LoaderManager.hide()
    }

    private val binding: FragmentAccountSettingsBinding by viewBinding()

    /**
     * Typed as the host fragment's arguments; accountId from here keys the view model and the
     * spend-limits deep link.
     */
    private val args: AccountSettingsHostFragmentArgs by navArgs()

    /**
     * Observers are attached before the layout is inflated by super. Events from both view models
     * go to the same handler, so any event type could arrive from either one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.apply {
            loader(loading, ::handleLoading)
            failure(failure, ::handleFailure)
            observe(event, ::handleEvent)
        }

        hostViewModel.apply {
            observe(event, ::handleEvent)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Three actions run only through verifySecretAnswer: set as default, in-control settings, and
     * close account, which also passes force = true. The others act directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            linkCard.setOnClickListener {
                linkCard()
            }
            setAsDefault.setOnClickListener {
                verifySecretAnswer { viewModel.setAsDefault() }
            }
            renameAccount.setOnClickListener {
                renameAccount()
            }
            inControlSettings.setOnClickListener {
                verifySecretAnswer { viewModel.openInControlSettings() }
            }
            accountSpendLimits.setOnClickListener {
                openAccountLimits()
            }
            share.setOnClickListener {
                shareAccount()
            }
            closeAccount.setOnClickListener {
                verifySecretAnswer(force = true) { viewModel.closeAccount() }
            }
            googlePaySettings.setOnClickListener {
                googlePaySettings()
            }
            addToGooglePay.setOnClickListener {
                addToGooglePay()
            }
        }
        // Starts Google Pay setup with the fragment's scope. The outcome comes back as a GPayEvent
        // to handleEvent or as GPayFailure.Unavailable to handleFailure.
        viewModel.initGPay(requireContext(), scope)
    }

    /**
     * Maps each known event to a UI update and passes any other event to the base fragment.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is AccountSettingsEvent.RenderAvailableSettings -> event.uiEvent {
                renderAvailableOptions(event.data)
            }
            is GPayEvent.SettingsGPay -> event.uiEvent {
                // SettingsGPay means the settings entry is shown instead of the add button;
                // CanAddCardToGPay shows the add button and hides settings.
                renderGPayButton(false)
            }
            is GPayEvent.CanAddCardToGPay -> event.uiEvent {
                renderGPayButton(true)
            }
            is AccountSettingsEvent.AccountSetAsDefault -> event.uiEvent {
                renderSetAsDefaultButton(event.data)
            }
            is AccountSettingsEvent.InControlSettings -> event.uiEvent { openInControlSettings(event.data) }
            is AccountSettingsEvent.RenameAccountEvent -> event.uiEvent { updateAccountDetails() }
            is AccountSettingsEvent.CloseAccountEvent -> event.uiEvent { notifyAccountClosed() }
            is AccountSettingsHostEvent.UpdateAccountDetails -> event.uiEvent { updateAccountDetails() }
            else -> super.handleEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the option set each time the fragment resumes, including on return from any
        // screen opened from here.
        viewModel.launchAvailableOptionsLoading()
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is GPayFailure.Unavailable -> failure.uiEvent {
                binding.apply {
                    addToGooglePay.isVisible = false
                    googlePaySettings.isVisible = false
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    private fun notifyAccountClosed() {
        val name = viewModel.account.name
        // The account name fills two format arguments. Once the notice is dismissed, the back
        // stack is popped and this screen is left.
        notify(getString(R.string.account_closed, name, name)) {
            findNavController().popBackStack()
        }
    }

    private fun linkCard() {
        // The account id comes from the view model's account, packed into the link-card activity's
        // argument bundle.
        val bundle = LinkCardContainerActivityArgs.Builder()
            .setAccountId(viewModel.account.id)
            .build().toBundle()
        findNavController().navigate(
            R.id.action_accountSettingsTabsFragment_to_linkCardContainerActivity,
            bundle
        )
    }

    private fun openAccountLimits() {
        // The account id is filled into a deep-link format string and navigated to by URI, not by
        // an action id.
        val deeplink = getString(R.string.deep_link_account_limits_format, args.accountId).toUri()
        findNavController().navigate(deeplink)
    }

    private fun openInControlSettings(details: AccountInControlPresentation) {
        findNavController().navigate(
            AccountSettingsHostFragmentDirections.actionAccountSettingsHostFragmentToSecuritySettingsActivity()
                .setAccountId(details.accountId)
                .setAccountName(details.accountName)
                .setAccountCurrencySymbol(details.accountCurrencySymbol)
                .setCardId(details.cardId)
        )
    }

    /**
     * The block runs only when DorvoRixUtils.doIfFddClient allows it;
     * R.string.cant_share_without_FDD is passed for the other case.
     */
    private fun shareAccount() = DorvoRixUtils.doIfFddClient(R.string.cant_share_without_FDD) {
        // Same bundle pattern as linkCard, with the sharing activity's argument builder.
        val bundle = SharingAccountInfoEntryActivityArgs.Builder()
            .setAccountId(viewModel.account.id)
            .build().toBundle()
        findNavController().navigate(
            R.id.action_accountSettingsTabsFragment_to_sharingAccountInfoEntryActivity,
            bundle
        )
    }

    private fun renameAccount() {
        // The popup is prefilled with the current name. A null result becomes an empty string
        // before it reaches renameAccount.
        RenameAccountRequestManager.showRenameAccountRequestNotificationPopup(viewModel.account.name) { newAccountName ->
            viewModel.renameAccount(newAccountName ?: "")
        }
    }

    private fun updateAccountDetails() {
        // Asks the host to reload account details, then reloads this screen's option set.
        hostViewModel.loadAccountDetails()
        viewModel.launchAvailableOptionsLoading()
    }

    private fun renderGPayButton(addToGPay: Boolean) {
        binding.apply {
            TransitionManager.beginDelayedTransition(addToGooglePay as ViewGroup)
            // The two flags are opposite, so exactly one of add-to-Google-Pay and Google Pay
            // settings is visible.
            addToGooglePay.isVisible = addToGPay
            googlePaySettings.isVisible = !addToGPay
        }
    }

    private fun googlePaySettings() {
        findNavController().navigate(
            AccountSettingsHostFragmentDirections
                .actionAccountSettingsHostFragmentToGPaySettingsFragment()
                .setAccountId(viewModel.account.id)
        )
    }

    private fun addToGooglePay() {
        findNavController().navigate(
            AccountSettingsHostFragmentDirections
                .actionAccountSettingsHostFragmentToAddToGPayFragment()
                .setAccountId(viewModel.account.id)
        )
    }

    private fun renderSetAsDefaultButton(presentation: DefaultAccountPresentation) {
        binding.apply {
            // For example, isVisible true and isDefault true give a visible button that is
            // disabled at alpha 0.5. With isDefault false it is enabled at alpha 1.0.
            setAsDefault.isVisible = presentation.isVisible
            setAsDefault.isEnabled = !presentation.isDefault
            setAsDefault.alpha = if (presentation.isDefault) ALPHA_05 else ALPHA_1
        }
    }

    private fun renderAvailableOptions(options: AccountSettingsPresentation) {
        binding.apply {
            // Starts a delayed transition on the container before the visibility flags change.
            TransitionManager.beginDelayedTransition(container as ViewGroup)
            linkCard.isVisible = options.linkCardOption
            // Uses the same renderer as the AccountSetAsDefault event, so both paths apply
            // identical visibility, enabled state and alpha.
            renderSetAsDefaultButton(options.setAsDefaultOption)
            renameAccount.isVisible = options.renameAccountOption
            inControlSettings.isVisible = options.accountSecurityOption
            accountSpendLimits.isVisible = options.accountLimitsOption
            share.isVisible = options.accountSharingOption
            closeAccount.isVisible = options.closeAccountOption
            // Ends the pending and running transitions on the same container that was started
            // above.
            TransitionManager.endTransitions(container as ViewGroup)
        }
    }
}
