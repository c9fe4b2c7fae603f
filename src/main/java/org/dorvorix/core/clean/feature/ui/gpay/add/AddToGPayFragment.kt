/*
 * A screen that adds one of an account's payment cards to Google Pay and then makes sure Google
 * Pay is the default NFC payment service. Each observable in the view model is bound to a render
 * or handler method here. Once the view exists, views and form are wired up and the view model
 * starts its Google Pay setup. Results of the tokenization and NFC-default activities come back
 * through onActivityResult into the view model. The view model answers with events or failures
 * that this fragment turns into messages or navigation.
 */
package org.dorvorix.core.clean.feature.ui.gpay.add

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.nfc.NfcManager
import android.nfc.cardemulation.CardEmulation
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.disable
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.enable
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.view.onFormInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayRequestCode
import org.dorvorix.core.clean.feature.ui.gpay.model.CardPresentation
import org.dorvorix.core.form.validator.impl.CardPinValidator
import org.dorvorix.core.form.validator.impl.MatchingPinsValidator
import org.dorvorix.core.model.Account
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.dorvorix.core.databinding.FragmentAddToGooglePayBinding
import org.koin.core.parameter.parametersOf

class AddToGPayFragment : BaseFragment() {

    companion object {

        private const val KEY_ACCOUNT_ID = "accountId"

        /**
         * Together with the package "com.google.android.gms", this forms the ComponentName used
         * both to check whether Google Pay is the default payment service and to ask the system to
         * make it so.
         */
        private const val CLASS_NAME_TAP_AND_PAY_SERVICE =
            "com.google.android.gms.tapandpay.hce.service.TpHceService"
    }

    private val binding by viewBinding<FragmentAddToGooglePayBinding>(CreateMethod.BIND)

    /**
     * Falls back to 0L when there are no arguments or no such key. The value is read once, on
     * first use, which is when the view model is created with it.
     */
    private val accountId: Long by lazy {
        arguments?.getLong(KEY_ACCOUNT_ID, 0L) ?: 0L
    }

    /**
     * The account id is handed to the view model's constructor through Koin parameters, so
     * accountId must be readable before any viewModel access.
     */
    private val viewModel: AddToGPayViewModel by scopedViewModel { parametersOf(accountId) }

    override fun layoutId() = R.layout.fragment_add_to_google_pay

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Registration happens before super.onCreateView returns the view.
        observe(viewModel.accounts, ::renderAccounts)
        observe(viewModel.selectedAccount, ::renderSelectedAccount)
        observe(viewModel.paymentCards, ::renderCardsOptions)
        observe(viewModel.selectedCard, ::renderSelectedCard)
        observe(viewModel.pin, ::renderPin)
        observe(viewModel.reenterPin, ::renderReenterPin)
        observe(viewModel.billingAddress, ::renderBillingAddress)
        observe(viewModel.event, ::handleEvent)
        failure(viewModel.failure, ::handleFailure)
        loader(viewModel.loading, ::handleLoading)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initForm()
        // Runs only after initViews and initForm, so listeners and validators are already in place
        // when the view model starts publishing state.
        viewModel.initGPay(requireContext(), scope)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the two Google Pay request codes are forwarded to the view model. super still
        // receives every result, including these two.
        if (requestCode == GPayRequestCode.TOKENIZE.code) {
            viewModel.onTokenizationResult(resultCode)
        } else if (requestCode == GPayRequestCode.NFC_DEFAULT_APP.code) {
            viewModel.onDefaultNfcAppResult(resultCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is GPayEvent.TokenizationSuccess -> {
                // Tokenization success does not finish the flow by itself; the NFC default check
                // in handleTokenizationSuccess decides what follows.
                event.handleContent { handleTokenizationSuccess() }
            }
            is GPayEvent.GPayIsDefaultForNfc -> {
                event.handleContent {
                    notifyResult(R.string.android_pay_success)
                }
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        // The three availability and adding errors share one generic message that navigates up
        // once it is acknowledged. An NFC-default error navigates up at once with no message. A
        // wrong card type is ignored here. Anything else goes to the base class.
        when (failure) {
            is GPayFailure.Unavailable,
            is GPayFailure.CanNotAddCardToGPay,
            is GPayFailure.UnexpectedError -> {
                failure.handleContent { notifyResult(R.string.other_error_type) }
            }
            is GPayFailure.SetGPayForNfcError -> {
                failure.handleContent { findNavController().navigateUp() }
            }
            is PaymentCardFailure.WrongCardType -> Unit
            else -> super.handleFailure(failure)
        }
    }

    /** BaseView methods */

    override fun showLoader() {
        LoaderManager.show(requireActivity())
        // The continue button stays disabled while loading, so the form cannot be submitted again
        // until hideLoader re-enables it.
        binding.continueButton.disable()
    }

    override fun hideLoader() {
        LoaderManager.hide()
        binding.continueButton.enable()
    }

    /** Event handlers */

    private fun handleTokenizationSuccess() {
        // If the tap-and-pay service already holds the payment category, the flow ends with
        // success. Otherwise the system dialog is launched, and its answer arrives in
        // onActivityResult as NFC_DEFAULT_APP.
        if (isGPayDefaultForNFC()) {
            notifyResult(R.string.android_pay_success)
        } else {
            setGPayAsDefaultForNFC()
        }
    }

    /** Initialization */

    private fun initViews() {
        binding.apply {
            googleToS.contentDescription =
                StringUtils.replaceCrs(getString(R.string.android_pay_tos))
            cardPin.apply {
                // Both PIN fields mask their input.
                pinEditText.setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())
                reenterPinEditText.setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())
            }
        }
        initAccountsDropdown()
        initChooseCardView()
        bindData()
    }

    private fun initChooseCardView() {
        binding.cardsRadioGroup.apply {
            setTitle(R.string.android_pay_select_card)
            setOnCardChosenListener { radioGroup, cardRadioButtonId ->
                val cardRadioButton = radioGroup.findViewById<RadioButton>(cardRadioButtonId)
                // Every radio button in the group must carry a PaymentCard.Type as its tag, or
                // this cast throws.
                viewModel.selectCard(cardRadioButton.tag as PaymentCard.Type)
            }
        }
    }

    private fun initAccountsDropdown() =
        binding.accountSelector.accountDropdown.apply {
            setCaption(R.string.account)
            addOnSelectedItemChangedListener {
                // The choice is written straight into the observed selectedAccount, so
                // renderSelectedAccount runs again with the same account.
                viewModel.selectedAccount.value = it
            }
        }

    private fun initForm() {
        form.apply {
            addMandatoryField(binding.accountSelector.accountDropdown)

            addMandatoryField(
                    binding.cardPin.pinEditText,
                    CardPinValidator()
            )
            // The second PIN must pass the same PIN rules and must also match the first field.
            addMandatoryField(
                    binding.cardPin.reenterPinEditText,
                    CardPinValidator(), MatchingPinsValidator(binding.cardPin.pinEditText)
            )
            // The hosting activity must be a DorvoRixBaseActivity, or the cast inside this
            // callback throws.
            addSubmitButton(binding.continueButton) {
                // The hosting activity must be a DorvoRixBaseActivity, or this cast throws.
                viewModel.addToGPay(requireActivity() as DorvoRixBaseActivity)
            }
        }
    }

    private fun bindData() {
        binding.cardPin.apply {
            // Each edit is pushed into the view model as a string, or as null when the input is
            // null. The view model's pin values flow back into these same fields through renderPin
            // and renderReenterPin.
            pinEditText.onFormInput {
                viewModel.pin.value = it?.toString()
            }
            reenterPinEditText.onFormInput {
                viewModel.reenterPin.value = it?.toString()
            }
        }
    }

    /** Rendering */

    fun renderAccounts(accounts: List<Account>?) {
        // A null list clears the dropdown by showing an empty list.
        binding.accountSelector.accountDropdown.setItemList(accounts ?: emptyList())
    }

    fun renderSelectedAccount(account: Account?) {
        // A null account leaves the current selection unchanged.
        account?.let { binding.accountSelector.accountDropdown.setSelectedItem(account, false, false) }
    }

    fun renderCardsOptions(cards: List<CardPresentation>?) {
        binding.cardsRadioGroup.cards = cards ?: emptyList()
    }

    fun renderSelectedCard(card: CardPresentation?) {
        binding.cardPin.apply {
            // Only a virtual card shows the PIN fields. Choosing one resets both PINs to empty,
            // which clears the fields through the pin observers. Any other type, or no card, hides
            // the fields. The keyboard is hidden in both cases.
            if (card?.type == PaymentCard.Type.VIRTUAL) {
                cardPinContainer.show()
                viewModel.pin.value = String.empty()
                viewModel.reenterPin.value = String.empty()
            } else {
                cardPinContainer.hide()
            }
            AndroidUtils.setKeyboardVisible(requireContext(), cardPinContainer, false)
        }
    }

    fun renderPin(pin: String?) {
        binding.cardPin.pinEditText.setValue(pin ?: String.empty(), false)
    }

    fun renderReenterPin(pin: String?) {
        binding.cardPin.reenterPinEditText.setValue(pin ?: String.empty(), false)
    }

    fun renderBillingAddress(address: String?) {
        // With a null address, `?: return` leaves the function early, so the previous text stays
        // on screen.
        binding.billingAddress.text =
                requireContext().getString(R.string.android_pay_billing_addresss, address ?: return)
    }

    /** Android Pay method */

    private fun isGPayDefaultForNFC(): Boolean {
        // The fragment must be attached; a null context makes this cast throw.
        val nfcManager = context?.getSystemService(Context.NFC_SERVICE) as NfcManager
        val cardEmulation = CardEmulation.getInstance(nfcManager.defaultAdapter)
        // The check is made for the payment category and against the tap-and-pay service component
        // only.
        return cardEmulation.isDefaultServiceForCategory(
                ComponentName("com.google.android.gms", CLASS_NAME_TAP_AND_PAY_SERVICE),
                CardEmulation.CATEGORY_PAYMENT
        )
    }

    private fun setGPayAsDefaultForNFC() {
        // Opens the system dialog that asks the user to make the tap-and-pay service the default
        // for the payment category.
        val intent = Intent(CardEmulation.ACTION_CHANGE_DEFAULT)

        intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT)
        intent.putExtra(
                CardEmulation.EXTRA_SERVICE_COMPONENT,
                ComponentName("com.google.android.gms", CLASS_NAME_TAP_AND_PAY_SERVICE)
        )
        // The result is routed back through onActivityResult to viewModel.onDefaultNfcAppResult.
        startActivityForResult(intent, GPayRequestCode.NFC_DEFAULT_APP.code)
    }

    private fun notifyResult(message: Int) {
        // Used for success and for the generic errors alike: the message is shown, and the screen
        // closes when the notify callback runs.
        notify(message) {
            findNavController().navigateUp()
        }
    }
}
