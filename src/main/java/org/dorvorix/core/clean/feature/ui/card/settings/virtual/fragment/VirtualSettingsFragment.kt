/*
 * Shows and drives the settings screen for one account's virtual card. The view model supplies the
 * available options, the card images and one-off events, and the fragment turns them into button
 * visibility, card-view actions, navigation and messages. Observers are attached and options first
 * requested in onCreateView, before the view exists. Click listeners are wired in onViewCreated
 * and pass most actions to the view model through verifySecretAnswer. Results come back through
 * handleEvent, which updates the PaymentCardView or navigates with generated directions carrying
 * account and card ids, while a fragment-result listener and the host's account-details event both
 * reload the options.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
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
import org.dorvorix.core.clean.feature.ui.card.settings.extension.whenNotHandled
import org.dorvorix.core.clean.feature.ui.card.settings.view.PaymentCardView
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.event.VirtualCardSettingsEvent
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.failure.OrderCardFailure
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.ChangeVirtualCardPinPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualCardImagePresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualInControlPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualSettingsPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.viewmodel.VirtualSettingsViewModel
import org.dorvorix.core.databinding.FragmentVirtualSettingsBinding
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf

/**
 * Fragment with virtual card settings
 * */
class VirtualSettingsFragment : BaseFragment() {

    /**
     * Obtained through navGraphViewModel keyed on the account settings host destination, and used
     * here only to reload account details when an UpdateAccountDetails event arrives.
     */
    private val hostViewModel: AccountSettingsHostViewModel by navGraphViewModel(R.id.accountSettingsHostFragment)

    /**
     * The account id comes from args, which the delegate reads only when viewModel is first
     * touched in onCreateView, so args being declared below it causes no problem.
     */
    private val viewModel: VirtualSettingsViewModel by scopedViewModel { parametersOf(args.accountId) }

    /**
     * Typed as the host fragment's arguments; the accountId from them feeds both the view model
     * parameters and the card limits deep link.
     */
    private val args: AccountSettingsHostFragmentArgs by navArgs()

    private val binding: FragmentVirtualSettingsBinding by viewBinding()

    /**
     * Held only so onPause can dismiss the PAN-copied message; stays null until that message is
     * first shown.
     */
    private var snackbar: Snackbar? = null

    override fun layoutId(): Int = R.layout.fragment_virtual_settings

    /**
     * These loader hooks override BaseFragment's and delegate to the app-wide LoaderManager
     * object.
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
        // This runs on each onCreateView, so observers are attached again whenever the view is
        // recreated, and the options are requested anew each time.
        viewModel.run {
            loader(loading, ::handleLoading)
            // `this.failure` is the view model's failure stream, written out to tell it apart from
            // the failure() extension being called.
            failure(this.failure, ::handleFailure)
            observe(event, ::handleEvent)
            loadAvailableOptions()
        }

        // Registered before the view exists, tied to the fragment's own lifecycle rather than the
        // view's.
        setupResultListener()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) = binding.run {

        // Creating a card and opening limits run directly; every other action below is passed as a
        // block to verifySecretAnswer and reaches the view model only through that call.
        createVirtualCard.setOnClickListener {
            viewModel.createVirtualCard()
        }

        freezeCard.setOnClickListener {
            verifySecretAnswer {
                viewModel.freezeCard()
            }
        }

        unfreezeCard.setOnClickListener {
            verifySecretAnswer {
                viewModel.unfreezeCard()
            }
        }

        replaceVirtualCard.setOnClickListener {
            verifySecretAnswer {
                viewModel.replaceVirtualCard()
            }
        }

        changeCardPin.setOnClickListener {
            verifySecretAnswer {
                viewModel.changePin()
            }
        }

        changeCardEPin.setOnClickListener {
            verifySecretAnswer { viewModel.changeEPin() }
        }

        inControlSettings.setOnClickListener {
            verifySecretAnswer { viewModel.openInControlSettings() }
        }

        virtualCardLimits.setOnClickListener {
            openCardLimits()
        }

        cancelVirtualCard.setOnClickListener {
            // The only call that gives verifySecretAnswer extra arguments, a question string and
            // true.
            verifySecretAnswer(
                R.string.windows_question,
                true
            ) {
                viewModel.cancelVirtualCard()
            }
        }

        // The flip direction is ignored; both callbacks are only reported to the view model.
        paymentCard.flipListener = (object : PaymentCardView.FlipListener {
            override fun onCardFlip(right: Boolean) {
                viewModel.cardFlipped()
            }

            override fun onCardBlink() {
               viewModel.cardFlipHintAppealed()
            }
        }
        )
    }


    /**
     * RenderAvailableSettings is applied on every delivery, while every other case goes through
     * whenNotHandled with the event's payload; anything unmatched falls through to BaseFragment.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is VirtualCardSettingsEvent.RenderAvailableSettings -> {
                renderAvailableSettings(event.data)
            }
            is VirtualCardSettingsEvent.RenderCardImages -> {
                event.whenNotHandled {
                    renderCardView(it)
                }
            }
            is VirtualCardSettingsEvent.CreateCard -> {
                event.whenNotHandled {
                    createVirtualCard(it)
                }
            }
            is VirtualCardSettingsEvent.FreezeCard -> {
                event.whenNotHandled {
                    // Freeze(true) on this event, compared with Freeze(false) in renderCardView
                    // when a card is rendered already frozen.
                    binding.paymentCard.receive(PaymentCardView.Action.Freeze(true))
                }
            }
            is VirtualCardSettingsEvent.UnfreezeCard -> {
                event.whenNotHandled {
                    binding.paymentCard.receive(PaymentCardView.Action.Unfreeze)

                }
            }
            is VirtualCardSettingsEvent.ReplaceCard -> {
                event.whenNotHandled {
                    replaceVirtualCard(it)
                }
            }
            is VirtualCardSettingsEvent.ChangeCardPin -> {
                event.whenNotHandled {
                    changeCardPin(it)
                }
            }
            is VirtualCardSettingsEvent.ChangeCardEPin -> {
                event.whenNotHandled {
                    changeCardEPin(it)
                }
            }
            is VirtualCardSettingsEvent.InControlSettings -> {
                event.whenNotHandled {
                    openInControlSettings(it)
                }
            }
            is VirtualCardSettingsEvent.CancelCard -> {
                event.whenNotHandled {
                    notify(R.string.card_was_canceled)
                }
            }
            is VirtualCardSettingsEvent.CardPanCopied -> {
                event.whenNotHandled {
                    notifyPanCopiedSuccessfully()
                }
            }
            is AccountSettingsHostEvent.UpdateAccountDetails -> {
                // Arrives on this view model's event stream and refreshes both the host and this
                // screen.
                event.whenNotHandled {
                    updateAccountDetails()
                }
            }
            else -> super.handleEvent(event)
        }
    }

    /**
     * Only the two card-specific failures are handled here; all others go to BaseFragment.
     */
    override fun handleFailure(failure: Failure<*>) {
        when(failure) {
            is OrderCardFailure.InvalidCardholder -> failure.whenNotHandled {
                PopupManager.showIncorrectCardholderNamePopup()
            }
            is PaymentCardFailure.CardLoadingTimeout -> {
                failure.whenNotHandled {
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
        // Dismissed here so a long snackbar does not stay visible after the fragment leaves the
        // foreground.
        snackbar?.dismiss()
    }

    private fun updateAccountDetails() {
        hostViewModel.loadAccountDetails()
        viewModel.updateAvailableOptions()
    }

    private fun setupResultListener() {
        val type = PaymentCard.Type.VIRTUAL.value
        // The key is VIRTUAL.value; since FragmentManager keeps one listener per key, registering
        // again on a later onCreateView replaces the earlier listener instead of adding another.
        parentFragmentManager.setFragmentResultListener(type, this) { key, _ ->
            if (key  == type) {
                viewModel.loadAvailableOptions()
            }
        }
    }

    private fun openCardLimits() {
        // Built from a format string with the account id and the enum's name, not its value as in
        // the result key; navigate(Uri) throws IllegalArgumentException if no destination matches
        // the link.
        val target = getString(
            R.string.deep_link_card_limits_format,
            args.accountId,
            PaymentCard.Type.VIRTUAL.name
        )

        val uri = Uri.parse(target)
        findNavController().navigate(uri)
    }

    private fun openInControlSettings(details: VirtualInControlPresentation) {
        // Copies the four account and card fields from the event payload into the generated
        // directions before navigating to the security settings activity.
        AccountSettingsHostFragmentDirections.actionAccountSettingsHostFragmentToSecuritySettingsActivity()
            .apply {
                accountId = details.accountId
                accountName = details.accountName
                accountCurrencySymbol = details.accountCurrencySymbol
                cardId = details.cardId
            }.also{ directions ->
                findNavController().navigate(directions)
            }
    }

    private fun renderCardView(cardPresentation: VirtualCardImagePresentation) = binding.run {
        // A null cardPictures returns early, leaving the card view in whatever state it already
        // had.
        val cards = cardPresentation.cardPictures ?: return@run

        paymentCard.run {
            // The third argument is the inverse of isFrost, so a frozen card is rendered with it
            // false.
            receive(
                PaymentCardView.Action.RenderCard(
                    cards.frontSide,
                    cards.backSide,
                    !cardPresentation.isFrost
                )
            )

            // The long press only asks the view model to copy the PAN, with the app name as the
            // label; the snackbar is shown from the CardPanCopied event.
            longClickListener = {
                viewModel.copyCardPan(getString(R.string.app_name))
            }

            if(cardPresentation.isFrost) {
                receive(
                    PaymentCardView.Action.Freeze(false)
                )
            }

            // The card view observes the view's lifecycle, so it is dropped with the view. Adding
            // the same observer again on later renders is ignored by the lifecycle registry.
            viewLifecycleOwner.lifecycle.addObserver(this)
        }
    }

    private fun notifyPanCopiedSuccessfully() {
        // Overwrites the stored reference without dismissing an earlier snackbar; requireView
        // throws if the fragment has no view at that moment.
        snackbar = Snackbar.make(requireView(), R.string.card_copied, Snackbar.LENGTH_LONG).apply {
            animationMode = Snackbar.ANIMATION_MODE_SLIDE
            show()
        }
    }

    private fun createVirtualCard(accountId: Long) {
        AccountSettingsHostFragmentDirections.actionAccountSettingsTabsFragmentToCreateVirtualCardFragment()
            .apply {
                // The account id is the CreateCard event's payload, not args.accountId.
                this.accountId = accountId
            }.also {
                findNavController().navigate(it)
            }
    }

    private fun changeCardPin(cardDetails: ChangeVirtualCardPinPresentation) {
        // The card type is a required argument of the action, while account and card ids are set
        // afterwards as optional ones.
        AccountSettingsHostFragmentDirections
            .actionAccountSettingsHostFragmentToChangeCardPinFragment(PaymentCard.Type.VIRTUAL)
            .apply {
                this.accountId = cardDetails.accountId
                this.cardId = cardDetails.cardId
            }.also {
                findNavController().navigate(it)
            }
    }

    private fun changeCardEPin(virtualCardId: Long) {
        // Only the card id is passed; unlike the PIN change, no account id is set.
        AccountSettingsHostFragmentDirections.actionAccountSettingsHostFragmentToChangeCardEPin()
            .apply {
                cardId = virtualCardId
            }.also {
                findNavController().navigate(it)
            }
    }

    private fun replaceVirtualCard(accountId: Long) {
        AccountSettingsHostFragmentDirections.actionAccountSettingsHostFragmentToReplaceVirtualCardFragment()
            .apply {
                // The account id comes from the ReplaceCard event payload.
                this.accountId = accountId
            }.also {
                findNavController().navigate(it)
            }
    }

    private fun renderAvailableSettings(options: VirtualSettingsPresentation) = binding.run {
        // Captures the container's current layout so the visibility changes below are registered
        // against it.
        TransitionManager.beginDelayedTransition(container)
        // Each option flag maps to exactly one view's visibility; for example, with only
        // freezeCardOption true, the freeze button is the only action left visible.
        createVirtualCard.isVisible = options.createCardOption
        inControlSettings.isVisible = options.inControlSettingsOption
        virtualCardLimits.isVisible = options.cardLimitsOption
        replaceVirtualCard.isVisible = options.replaceCardOption
        changeCardPin.isVisible = options.changeCardPinOption
        changeCardEPin.isVisible = options.changeCardEPinOption
        cancelVirtualCard.isVisible = options.cancelCardOption
        freezeCard.isVisible = options.freezeCardOption
        unfreezeCard.isVisible = options.unfreezeCardOption
        paymentCard.isVisible = options.cardImagesVisible
        // This is the included empty-state layout's own root, a different view from the container
        // passed to TransitionManager.
        noDataInfoLayout.container.isVisible = options.noOptionsAvailable
        // Ends any pending or running transitions on container, including the one begun at the
        // start of this method.
        TransitionManager.endTransitions(container)
    }
}
