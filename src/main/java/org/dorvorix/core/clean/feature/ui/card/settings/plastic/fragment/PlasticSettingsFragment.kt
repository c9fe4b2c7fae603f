/*
 * Drives the settings screen for a plastic payment card inside the account settings host. In
 * onCreateView the fragment subscribes to the view model's loading, failure and event streams and
 * asks it to load the available options. Button clicks call the view model, most of them only
 * after verifySecretAnswer. The view model answers with events that handleEvent turns into card
 * rendering, option visibility changes or navigation. Two paths reload the options after the user
 * leaves: the linkCardOrActivationInitiated flag, which is set before the link or activation flow
 * opens and read in onResume, and a fragment result listener keyed by the PLASTIC card type.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.lifecycle.ScanQrPermissionLifecycleObserver
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.account.settings.event.AccountSettingsHostEvent
import org.dorvorix.core.clean.feature.ui.account.settings.fragment.AccountSettingsHostFragmentArgs
import org.dorvorix.core.clean.feature.ui.account.settings.fragment.AccountSettingsHostFragmentDirections
import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsHostViewModel
import org.dorvorix.core.clean.feature.ui.card.link.activity.LinkCardContainerActivityArgs
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.event.PlasticCardSettingsEvent
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.ChangePlasticCardPinPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticCardImagePresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticInControlPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticSettingsPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.viewmodel.PlasticSettingsViewModel
import org.dorvorix.core.clean.feature.ui.card.settings.extension.whenUnhandled
import org.dorvorix.core.clean.feature.ui.card.settings.view.PaymentCardView
import org.dorvorix.core.databinding.FragmentPlasticSettingsBinding
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.dorvorix.either.Either
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

internal class PlasticSettingsFragment : BaseFragment() {

    /**
     * The scoped view model is built with args.accountId, so reading it for the first time also
     * resolves the navigation arguments, and they must already be present.
     */
    val viewModel: PlasticSettingsViewModel by scopedViewModel { parametersOf(args.accountId) }

    /**
     * Shared with every destination inside the accountSettingsHostFragment graph; this fragment
     * only uses it to reload account details.
     */
    private val hostViewModel: AccountSettingsHostViewModel by navGraphViewModel(R.id.accountSettingsHostFragment)

    private val permissionRequestFailureHandler: PermissionRequestFailureHandler by inject()

    /**
     * These are the host fragment's argument type, so this fragment expects the same bundle the
     * host receives, including accountId.
     */
    private val args: AccountSettingsHostFragmentArgs by navArgs()

    private val binding: FragmentPlasticSettingsBinding by viewBinding()

    /**
     * Created together with the fragment instance rather than in a lifecycle callback;
     * activateCard awaits its launchRequest result.
     */
    private val qrPermissionObserver = ScanQrPermissionLifecycleObserver(this)

    /**
     * Keeps the last PAN-copied snackbar so that onPause can dismiss it.
     */
    private var snackbar: Snackbar? = null

    /*
     * Sign that indicates that linking or activation of new card was initiated.
     * This flag should be handled in [onResume()] to make any updates of card options.
     */
    private var linkCardOrActivationInitiated = false

    @LayoutRes
    override fun layoutId(): Int = R.layout.fragment_plastic_settings

    /**
     * Shows and hides through the LoaderManager popup rather than through any view in this layout.
     */
    override fun showLoader() {
        LoaderManager.show()
    }

    override fun hideLoader() {
        LoaderManager.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because this runs in onCreateView, each recreation of the view, for example on return
        // from the back stack, reissues loadAvailableOptions.
        viewModel.apply {
            loader(loading, ::handleLoading)
            failure(failure, ::handleFailure)
            observe(event, ::handleEvent)

            loadAvailableOptions()
        }

        // Registering again on every view creation is harmless because FragmentManager keeps one
        // listener per request key and the newest replaces the old one.
        setupResultListener()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Linking, ordering, activation and limits start directly, while freeze, unfreeze, PIN,
        // e-PIN, InControl and cancel run their view model call inside verifySecretAnswer.
        binding.linkCard.setOnClickListener {
            viewModel.linkCard()
        }

        binding.orderPlasticCard.setOnClickListener {
            viewModel.orderCard()
        }

        binding.freezeCard.setOnClickListener {
            verifySecretAnswer { viewModel.freezeCard() }
        }

        binding.unfreezeCard.setOnClickListener {
            verifySecretAnswer { viewModel.unfreezeCard() }
        }

        binding.activatePlasticCard.setOnClickListener {
            activateCard()
        }

        binding.changePin.setOnClickListener {
            verifySecretAnswer { viewModel.changePin() }
        }

        binding.changeEPin.setOnClickListener {
            verifySecretAnswer { viewModel.changeEPin() }
        }

        binding.inControlSettings.setOnClickListener {
            verifySecretAnswer { viewModel.openInControlSettings() }
        }

        binding.cardLimits.setOnClickListener {
            openCardLimits()
        }

        binding.cancelPlasticCard.setOnClickListener {
            // Cancelling passes its own question resource and a true flag to verifySecretAnswer,
            // unlike the other protected actions.
            verifySecretAnswer(R.string.windows_question, true) {
                viewModel.cancelPlasticCard()
            }
        }

        // The flip direction is ignored; both callbacks only report to the view model.
        binding.paymentCard.flipListener = (object : PaymentCardView.FlipListener {
            override fun onCardFlip(right: Boolean) {
                viewModel.cardFlipped()
            }

            override fun onCardBlink() {
                viewModel.cardFlipHintAppealed()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the reload so that later resumes, for example after a dialog,
        // do not reload again.
        if (linkCardOrActivationInitiated) {
            viewModel.loadAvailableOptions()
            linkCardOrActivationInitiated = false
        }
    }

    /**
     * Each branch runs its body through whenUnhandled with the event's data as the receiver;
     * events of any other type fall through to BaseFragment.
     */
    override fun handleEvent(event: Event<*>) = when (event) {
        is PlasticCardSettingsEvent.LinkCard -> event.whenUnhandled {
            linkCard(data)
        }

        is PlasticCardSettingsEvent.OrderCard -> event.whenUnhandled {
            orderPlasticCard(data)
        }

        is PlasticCardSettingsEvent.FreezeCard -> event.whenUnhandled {
            // A user-triggered freeze passes true, whereas renderCardView passes false when the
            // card is already frozen on load.
            binding.paymentCard.receive(PaymentCardView.Action.Freeze(true))
        }

        is PlasticCardSettingsEvent.UnfreezeCard -> event.whenUnhandled {
            binding.paymentCard.receive(PaymentCardView.Action.Unfreeze)
        }

        is PlasticCardSettingsEvent.ChangeCardPin -> event.whenUnhandled {
            changeCardPin(data)
        }

        is PlasticCardSettingsEvent.ChangeCardEPin -> event.whenUnhandled {
            changeCardEPin(data)
        }

        is PlasticCardSettingsEvent.InControlSettings -> event.whenUnhandled {
            openInControlSettings(data)
        }

        is PlasticCardSettingsEvent.CancelCard -> event.whenUnhandled {
            notify(R.string.card_was_canceled)
        }

        is PlasticCardSettingsEvent.CardImagesReady -> event.whenUnhandled {
            renderCardView(data)
        }

        is PlasticCardSettingsEvent.AvailableSettingsDefined -> event.whenUnhandled {
            renderAvailableSettings(data)
        }

        is PlasticCardSettingsEvent.CardPanCopied -> event.whenUnhandled {
            notifyPanCopiedSuccessfully()
        }

        is AccountSettingsHostEvent.UpdateAccountDetails -> event.whenUnhandled {
            updateAccountDetails()
        }

        else -> super.handleEvent(event)
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {

            is PaymentCardFailure.CardLoadingTimeout -> {
                // On a loading timeout the card view gets an error action whose retry reloads the
                // pictures in the view model and puts the view back into the Load state.
                failure.whenUnhandled {
                    binding.paymentCard.receive(
                        PaymentCardView.Action.HandleError {
                            viewModel.loadCardPictures()
                            binding.paymentCard.receive(PaymentCardView.Action.Load)
                        }
                    )
                }
            }

            else -> super.handleFailure(failure)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here stops a pending snackbar from outliving the visible screen.
        snackbar?.dismiss()
    }

    private fun updateAccountDetails() {
        hostViewModel.loadAccountDetails()
        viewModel.updateAvailableOptions()
    }

    /**
     *  Listens for results sent under the [PaymentCard.Type.PLASTIC] key
     *  and reloads the available card options when one arrives.
     */
    private fun setupResultListener() {
        // The request key is the PLASTIC type's value, so only results posted under that exact
        // string on the parent FragmentManager trigger a reload.
        parentFragmentManager.setFragmentResultListener(
            PaymentCard.Type.PLASTIC.value,
            this
        ) { requestKey, _ ->
            if (requestKey == PaymentCard.Type.PLASTIC.value) {
                viewModel.loadAvailableOptions()
            }
        }
    }

    private fun linkCard(accountId: Long) {
        findNavController().navigate(
            R.id.action_accountSettingsTabsFragment_to_linkCardContainerActivity,
            LinkCardContainerActivityArgs.Builder().setAccountId(accountId).build().toBundle()
        )
        // Set after navigate so that, when this fragment resumes, onResume reloads the options.
        linkCardOrActivationInitiated = true
    }

    private fun activateCard() = lifecycleScope.launch {
        // A Left result goes to the failure handler and counts as not granted; a Right result
        // carries the grant flag itself.
        val permissionGranted = when (val result = qrPermissionObserver.launchRequest()) {
            is Either.Left -> {
                permissionRequestFailureHandler.handle(result.a)
                false
            }
            is Either.Right -> result.b
        }
        if (permissionGranted) {
            activatePlasticCard()
        }
    }

    private fun activatePlasticCard() {
        verifySecretAnswer {
            findNavController().apply {
                // Navigation happens only while the host is the current destination, but the flag
                // below is set either way once the secret answer succeeds.
                if (currentDestination?.id == R.id.accountSettingsHostFragment) {
                    navigate(R.id.action_accountSettingsTabsFragment_to_activatePlasticCardActivity)
                }
            }
            linkCardOrActivationInitiated = true
        }
    }

    private fun renderCardView(cardPresentation: PlasticCardImagePresentation) {
        // Without pictures nothing is rendered, so the card view keeps whatever state it already
        // had.
        if (cardPresentation.cardPictures == null) return

        binding.paymentCard.apply {
            // A long press copies the PAN through the view model, with the app name string as the
            // argument; the view model then answers with CardPanCopied.
            longClickListener = { viewModel.copyCardPan(getString(R.string.app_name)) }
            // The third argument is the negation of isFrost, so a frozen card renders with false
            // and then receives Freeze(false).
            receive(
                PaymentCardView.Action.RenderCard(
                    cardPresentation.cardPictures.frontSide,
                    cardPresentation.cardPictures.backSide,
                    !cardPresentation.isFrost
                )
            )
            if (cardPresentation.isFrost) {
                receive(PaymentCardView.Action.Freeze(false))
            }
            // This observes the view's lifecycle, so it is dropped with the view. It runs on every
            // CardImagesReady event, but LifecycleRegistry ignores an observer that is already
            // registered, so repeated renders never add it twice.
            viewLifecycleOwner.lifecycle.addObserver(this)
        }
    }

    private fun notifyPanCopiedSuccessfully() {
        // The slide animation is set before show() so that it applies to this display.
        Snackbar.make(requireView(), R.string.card_copied, Snackbar.LENGTH_LONG).apply {
            animationMode = Snackbar.ANIMATION_MODE_SLIDE
            show()
        }.also { snackbar = it }
    }

    private fun orderPlasticCard(accountId: Long) {
        findNavController().navigate(
            AccountSettingsHostFragmentDirections
                .actionAccountSettingsTabsFragmentToOrderPlasticCardFragment()
                .apply {
                    // The destination's accountId is set on the generated directions object after
                    // creation rather than passed to the action call.
                    this.accountId = accountId
                }
        )
    }

    private fun changeCardPin(cardDetails: ChangePlasticCardPinPresentation) {
        findNavController().navigate(
            AccountSettingsHostFragmentDirections
                .actionAccountSettingsHostFragmentToChangeCardPinFragment(PaymentCard.Type.PLASTIC)
                .apply {
                    accountId = cardDetails.accountId
                    this.cardId = cardDetails.cardId
                }
        )
    }

    private fun changeCardEPin(plasticCardId: Long) {
        findNavController().navigate(
            AccountSettingsHostFragmentDirections
                .actionAccountSettingsHostFragmentToChangeCardEPin()
                .apply {
                    // Only the card id is forwarded to the e-PIN screen; no account id is passed.
                    this.cardId = plasticCardId
                }
        )
    }

    private fun openCardLimits() {
        // Opens through a deep link built from a format string with the screen's accountId and the
        // enum name, whereas the result listener key uses the enum value.
        findNavController().navigate(
            Uri.parse(
                getString(
                    R.string.deep_link_card_limits_format,
                    args.accountId,
                    PaymentCard.Type.PLASTIC.name
                )
            )
        )
    }

    private fun openInControlSettings(details: PlasticInControlPresentation) {
        findNavController().navigate(
            AccountSettingsHostFragmentDirections
                .actionAccountSettingsHostFragmentToSecuritySettingsActivity()
                .apply {
                    accountId = details.accountId
                    accountName = details.accountName
                    accountCurrencySymbol = details.accountCurrencySymbol
                    cardId = details.cardId
                }
        )
    }

    private fun renderAvailableSettings(options: PlasticSettingsPresentation) {
        with(binding) {
            TransitionManager.beginDelayedTransition(container)

            // Each view's visibility mirrors one boolean of the presentation; this fragment
            // combines none of them.
            paymentCard.isVisible = options.cardImagesVisibility
            linkCard.isVisible = options.linkCardOption
            orderPlasticCard.isVisible = options.orderCardOption
            freezeCard.isVisible = options.freezeCardOption
            unfreezeCard.isVisible = options.unfreezeCardOption
            activatePlasticCard.isVisible = options.activateCardOption
            changePin.isVisible = options.changeCardPinOption
            changeEPin.isVisible = options.changeCardEPinOption
            inControlSettings.isVisible = options.inControlSecurityOption
            cardLimits.isVisible = options.cardLimitsOption
            cancelPlasticCard.isVisible = options.cancelCardOption

            // The empty-state layout depends only on the presentation's noOptionsAvailable flag
            // and is not computed from the other options here.
            noDataInfoLayout.container.isVisible = options.noOptionsAvailable

            TransitionManager.endTransitions(container)
        }
    }
}
