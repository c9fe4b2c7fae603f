/*
 * Abstract base screen for ordering or replacing a payment card, where subclasses supply the
 * binding, the card type and the orderCard action. The view model is created lazily inside a
 * shared Koin scope and receives the account id from the arguments plus the card type.
 * onCreateView subscribes to the view model's streams, and onViewCreated sets up the PIN form
 * whose confirm button leads to orderCard. Success events show a confirmation popup, post a
 * fragment result and return to the previous screen once the popup button is pressed.
 */
package org.dorvorix.core.clean.feature.ui.card.order.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController

import kotlin.LazyThreadSafetyMode

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toMonthlyFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toOrderingFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.card.order.binding.OrderCardBinding
import org.dorvorix.core.clean.feature.ui.card.order.event.OrderCardEvent
import org.dorvorix.core.clean.feature.ui.card.order.viewmodel.OrderCardViewModel
import org.dorvorix.core.form.validator.impl.EPinLengthValidator
import org.dorvorix.core.form.validator.impl.EPinMatchingValidator
import org.dorvorix.core.views.popup.ConfirmationPopup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

abstract class OrderCardFragment : BaseFragment() {

    protected abstract val binding: OrderCardBinding
    /**
     * First read happens in onCreateView, so the account argument and the subclass's cardType must
     * already be available at that point.
     */
    protected val viewModel: OrderCardViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.getViewModel(null, null, null, { ViewModelOwner.from(this, this) }, OrderCardViewModel::class) {
            parametersOf(accountId, cardType)
        }
    }
    abstract val cardType: PaymentCard.Type

    // Read from the fragment arguments; fails when the argument is missing
    private val accountId: Long get() = arguments?.get(ACCOUNT) as Long

    override fun layoutId() = R.layout.fragment_order_card
    override fun showLoader() = LoaderManager.show(requireActivity())
    override fun hideLoader() = LoaderManager.hide()

    /**
     * getOrCreateScope reuses the scope under this id if it already exists, so repeated openings
     * resolve from the same scope.
     */
    override val scope: Scope by lazy { getKoin().getOrCreateScope("SCOPE_ORDER_CARD", named("SCOPE_ORDER_CARD")) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
    }

    /**
     * Observers are registered before the base class builds the view, and their callbacks write
     * into the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        with(viewModel) {
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)
            observe(event, ::handleEvent)
            observe(holderName) { binding.holderName.name = it.orEmpty() }
            observe(openingFee, ::renderFee)
            observe(account) { }
            // A null value counts as disabled and hides the PIN block.
            observe(ePinEnabled) { binding.pin.visibility = if (it == true) View.VISIBLE else View.GONE }
            super.onCreateView(inflater, container, savedInstanceState)
        }

    override fun handleEvent(event: Event<*>) {
        // Only the three order events show a popup; any other event falls through to the base
        // handling.
        when (event) {
            is OrderCardEvent.OrderPlasticCard -> notifySuccessOperation(R.string.successful_ordering_plastic_card, event.address)
            is OrderCardEvent.CreateVirtualCard -> notifySuccessOperation(R.string.successful_creating_virtual_card)
            is OrderCardEvent.ReplaceVirtualCard -> notifySuccessOperation(R.string.successful_replacing_virtual_card)
            else -> super.handleEvent(event)
        }
    }

    abstract fun orderCard()

    private fun initForm() {
        with(binding.pin.binding) {
            // One length validator instance is shared by both PIN fields.
            val lengthValidator: EPinLengthValidator = EPinLengthValidator()
            // The repeat field is checked against the value of the main field.
            val matchingValidator: EPinMatchingValidator = EPinMatchingValidator(main)
            form.addMandatoryField(main, lengthValidator)
            form.addMandatoryField(repeat, lengthValidator, matchingValidator)
            // Pressing confirm first asks for the secret answer, and orderCard runs only after
            // that check.
            form.addSubmitButton(binding.confirmButton) { verifySecretAnswer { orderCard() } }
        }
    }

    private fun renderFee(fee: CardFee?) {
        binding.holderName.apply {
            // With a null fee the method returns early, so previously shown fees stay on screen.
            if (fee == null) return
            orderingCardFee = fee.toOrderingFee()
            monthlyCardFee = fee.toMonthlyFee()
        }
    }

    /**
     * The parameters are spread as format arguments; for example, the plastic-card event passes
     * its address into the message.
     */
    private fun notifySuccessOperation(@StringRes message: Int, vararg parameters: String) {
        val caption: Int = R.string.confirmation
        val popup: ConfirmationPopup = PopupManager.showNotificationPopup(getString(message, *parameters))
        popup.apply {
            setCaption(caption)
            // The result is sent as soon as the popup appears, before the user taps its button; it
            // is keyed by the card type's value and carries an empty bundle.
            parentFragmentManager.setFragmentResult(cardType.value, Bundle.EMPTY)
            // The popup is hidden before navigating back.
            button1.setOnClickListener { hide(); findNavController().popBackStack() }
        }
    }

    companion object {
        /**
         * Argument key that the accountId getter reads.
         */
        const val ACCOUNT: String = "accountId"
        const val CARDHOLDER: String = "cardholderName"
    }
}
