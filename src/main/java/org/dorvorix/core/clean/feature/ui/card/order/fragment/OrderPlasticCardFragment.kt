/*
 * Screen for ordering a plastic payment card, built on a shared order-card fragment and adding a
 * delivery address section, read-only account details and a cardholder name control that can
 * switch to a no-name card. View-model observers are registered in onCreateView before the base
 * class builds the view, and the widgets are configured in onViewCreated. Addresses typed by the
 * user flow back to the view model. Ordering sends the no-name flag and the main PIN value, and an
 * invalid-cardholder failure switches the card to anonymous instead of reaching the base handling.
 */
package org.dorvorix.core.clean.feature.ui.card.order.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.show
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.card.order.binding.OrderPlasticCardBinding
import org.dorvorix.core.clean.feature.ui.card.order.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.card.order.model.AddressPresentation
import org.dorvorix.core.databinding.FragmentOrderPlasticCardBinding
import org.dorvorix.core.model.Currency
import org.dorvorix.core.model.enums.CardholderNameState
import org.dorvorix.core.views.popup.PopupManager

class OrderPlasticCardFragment : OrderCardFragment() {
    private val _binding: FragmentOrderPlasticCardBinding by viewBinding(CreateMethod.BIND)
    override val cardType: PaymentCard.Type = PaymentCard.Type.PLASTIC
    /**
     * The view binding is passed as a lambda, so it is read only when the wrapper calls it, not
     * while the fragment is constructed without a view.
     */
    override val binding: OrderPlasticCardBinding = OrderPlasticCardBinding { _binding }
    override fun layoutId(): Int = R.layout.fragment_order_plastic_card
    override val title: Int get() = R.string.card_details_header

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = with(viewModel) {
        // A null account leaves the last rendered details in place, while a null address or
        // country list resets the section to empty defaults.
        observe(account) { account -> account?.let { renderAccountDetails(it) } }
        observe(deliveryAddress) { binding.deliveryAddress.address = it ?: AddressPresentation.EMPTY }
        observe(deliveryCountries) { binding.deliveryAddress.countries = it ?: emptyList() }
        super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAccountDetails()
        initDeliveryAddress()
        initCardholderName()
    }

    override fun orderCard() {
        with(binding) {
            viewModel.orderPlasticCard(isNoName = holderName.isAnonymous, ePin = pin.main)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        // This failure is handled here and does not reach the base handler; the user sees the
        // no-name option selected instead.
        if (failure is PaymentCardFailure.InvalidCardholder) binding.holderName.isAnonymous = true
        else super.handleFailure(failure)
    }

    private fun initAccountDetails() {
        with(binding.currency) {
            // The currency comes from the chosen account, so the picker only displays it and
            // offers no selection arrow.
            isArrowIconVisible = false
            setReadOnly(true, true)
        }
    }

    private fun initDeliveryAddress() = binding.deliveryAddress.apply {
        show()
        header = getString(R.string.mailing_address_edit_page)
        observeDeliveryAddressInput()
    }

    private fun observeDeliveryAddressInput() {
        lifecycleScope.launch {
            // Collection stops when the view lifecycle falls below CREATED, which happens when the
            // view is destroyed, and restarts if it comes back.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                binding.deliveryAddress.inputFlow().collect { address ->
                    viewModel.submitAddress(address)
                }
            }
        }
    }

    private fun initCardholderName() = with(binding.holderName) {
        isNoNameCardVisible = true
        label = getString(R.string.cardholder_name_edit_label)
        note = getString(R.string.order_plastic_card_cardholder_name_note)
        onNoNameCheckBoxCheckChanged = ::validateCardholderName
    }

    /**
     * This returns true when no-name is checked or the profile name is unusable. For example,
     * unchecked with TOO_LONG shows the popup, forces anonymous and returns true, while unchecked
     * with any other state returns false.
     */
    private fun validateCardholderName(isNoNameChecked: Boolean): Boolean {
        val nameState = ApplicationWrapper.getApp().profileInfoModel.cardholderNameState
        val isNameIncorrect =
            nameState == CardholderNameState.TOO_LONG || nameState == CardholderNameState.NOT_VERIFIED
        // A named card cannot be ordered while the profile name is unusable, so fall back to no-name
        if (!isNoNameChecked && isNameIncorrect) {
            PopupManager.showIncorrectCardholderNamePopup()
            binding.holderName.isAnonymous = true
        }
        return isNoNameChecked || isNameIncorrect
    }

    private fun renderAccountDetails(account: AccountPresentation): Unit = with(binding) {
        accountName.value = account.name
        // The currency is rebuilt from the account's currency code, so the picker shows the
        // account's own currency.
        currency.setSelectedItem(Currency(account.currencyCode))
    }

    companion object {
        fun newInstance(
            accountId: Long,
            cardholderName: String
        ): OrderPlasticCardFragment = OrderPlasticCardFragment().apply {
            // The values are kept in the arguments Bundle, so they survive when the system
            // recreates the fragment.
            arguments = bundleOf(
                "accountId" to accountId,
                "cardholderName" to cardholderName
            )
        }
    }
}
