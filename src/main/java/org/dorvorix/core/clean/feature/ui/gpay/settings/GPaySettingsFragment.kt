/*
 * Shows the Google Pay settings for one account. Before the view is built, it subscribes to the
 * view model's streams (account name, token cards, selected card, mailing address, events,
 * failures and loading) and renders each into the binding. Once the view exists, it wires the
 * listeners and starts Google Pay. Picking a card, ticking the default checkbox and removing a
 * card (after a secret-answer check) are sent to the view model. Their activity results come back
 * through onActivityResult, keyed by request code. Success events show a message and navigate up,
 * while failures show an error, lock the UI or reset the checkbox.
 */
package org.dorvorix.core.clean.feature.ui.gpay.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.disable
import org.dorvorix.base.extension.enable
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayRequestCode
import org.dorvorix.core.clean.feature.ui.gpay.settings.model.TokenizedCardPresentation
import org.dorvorix.core.databinding.FragmentGooglePaySettingsBinding
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf

internal class GPaySettingsFragment : BaseFragment() {

    private val args: GPaySettingsFragmentArgs by navArgs()

    override fun layoutId() = R.layout.fragment_google_pay_settings
    /**
     * The view model is scoped and built with the account id from the navigation arguments, so
     * those arguments must be present on first access.
     */
    private val viewModel: GPaySettingsViewModel by scopedViewModel { parametersOf(args.accountId) }

    private val binding: FragmentGooglePaySettingsBinding by viewBinding()

    /**
     * The subscriptions are registered before the base class inflates the view, so each view
     * creation connects every stream.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        observe(viewModel.accountName, this::renderAccountName)
        observe(viewModel.paymentCards, this::renderCardsOptions)
        observe(viewModel.selectedCard, this::renderSelectedCard)
        observe(viewModel.mailingAddress, this::renderMailingAddress)
        observe(viewModel.event, ::handleEvent)
        failure(viewModel.failure, ::handleFailure)
        loader(viewModel.loading, ::handleLoading)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // This runs after initViews, so the card listener and remove button are already wired when
        // Google Pay data starts arriving.
        viewModel.initGPay(requireContext(), scope)
    }

    /**
     * Only the select-token and delete-token request codes reach the view model, and only their
     * result code is passed; the Intent data is ignored. Every result still reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // set as default / delete card activity results
        if (requestCode == GPayRequestCode.SELECT_TOKEN.code) {
            viewModel.onSetCardAsDefaultResult(resultCode)
        } else if (requestCode == GPayRequestCode.DELETE_TOKEN.code) {
            viewModel.onDeleteCardResult(resultCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Going through ifUnhandled means the message and the navigation run only for an event that
     * has not been handled yet.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is GPayEvent.CardRemoved -> event.ifUnhandled { notifyResult(R.string.android_pay_removed) }
            is GPayEvent.CardSetAsDefault -> event.ifUnhandled { notifyResult(R.string.android_pay_set_default) }
            else -> super.handleEvent(event)
        }
    }

    /**
     * These failure types are also events, hence the cast for ifUnhandled. CardDeletionError
     * returns without reaching the base handler.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is GPayFailure.Unavailable, is GPayFailure.UnexpectedError ->
                (failure as Event<*>).ifUnhandled { notifyResult(R.string.other_error_type) }
            is GPayFailure.NoActiveCards -> disableUI()
            is GPayFailure.CardDeletionError -> return
            is GPayFailure.SetAsDefaultCancelled ->
                (failure as Event<*>).ifUnhandled { handleSetCardAsDefaultCancelled() }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * The status text is a fixed literal rather than a string resource. The checkbox is cleared
     * and made read-only, and removal is hidden.
     */
    private fun disableUI() {
        binding.apply {
            account.accountStatusTextView.value = "Inactive"
            defaultForGPayCheckBox.apply {
                isChecked = false
                isReadOnly = true
            }
            removeButton.visibility = View.GONE
        }
    }

    /**
     * Disabling remove while loading keeps a second delete request from starting during one in
     * progress.
     */
    override fun showLoader() {
        LoaderManager.show(requireActivity())
        binding.removeButton.disable()
    }

    override fun hideLoader() {
        LoaderManager.hide()
        binding.removeButton.enable()
    }

    private fun initViews() {
        binding.apply {
            cardsRadioGroup.setTitle(R.string.add_other_account_card_details_header)
            initPaymentCardsRadioGroup()
            removeButton.setOnClickListener {
                verifySecretAnswer {
                    viewModel.deleteCardFromGPay(requireActivity())
                }
            }
        }
    }

    /**
     * The chosen button's tag is cast to PaymentCard.Type, so a button with any other tag throws
     * here.
     */
    private fun initPaymentCardsRadioGroup() {
        binding.cardsRadioGroup.setOnCardChosenListener { radioGroup, chosenButtonId ->
            val radioButton = radioGroup.findViewById<RadioButton>(chosenButtonId)
            viewModel.selectCard(radioButton.tag as PaymentCard.Type)
        }
    }

    /**
     * The listener is swapped for a no-op first, so setting isChecked from code cannot call
     * setCardAsDefault. A checked box stays read-only with no listener. An unchecked box gets a
     * listener: for example, isDefault=false leaves it editable, then a user tick calls
     * setCardAsDefault and re-enters with true, locking it as checked.
     */
    private fun initDefaultForGPayCheckbox(isChecked: Boolean): View = binding.defaultForGPayCheckBox.apply {
        setOnCheckedChangeListener { _, _ -> }
        this.isChecked = isChecked
        this.isReadOnly = isChecked
        if (!isChecked) {
            setOnCheckedChangeListener { _, isCheckedNew ->
                if (isCheckedNew) {
                    viewModel.setCardAsDefault(activity as DorvoRixBaseActivity)
                    initDefaultForGPayCheckbox(isChecked = true)
                }
            }
        }
    }

    private fun renderAccountName(data: String?) {
        binding.account.accountNameHeader.titleText = data.orEmpty()
    }

    private fun renderCardsOptions(data: List<TokenizedCardPresentation>?) {
        binding.cardsRadioGroup.cards = data.orEmpty()
    }

    /**
     * A null selection is rendered as a non-default card.
     */
    private fun renderSelectedCard(data: TokenizedCardPresentation?) {
        initDefaultForGPayCheckbox(data?.isDefault ?: false)
    }

    /**
     * A null address leaves the previous billing text in place. If the fragment has no context,
     * the text becomes null.
     */
    private fun renderMailingAddress(data: String?) = with(binding) {
        data ?: return@with
        billingAddressTextView.text = context?.getString(R.string.android_pay_billing_addresss, data)
    }

    private fun notifyResult(@StringRes messageRes: Int) {
        notify(messageRes) { findNavController().navigateUp() }
    }

    /**
     * On cancellation the checkbox goes back to unchecked and editable with a live listener, and
     * is then enabled.
     */
    private fun handleSetCardAsDefaultCancelled() {
        binding.defaultForGPayCheckBox.apply {
            initDefaultForGPayCheckbox(isChecked = false)
            enable()
        }
    }
}
