/*
 * A vertical LinearLayout that inflates its binding into itself and takes the check box label from
 * the orderCardText attribute. Each check box change goes to a caller-supplied callback, which
 * returns the state to keep. The holder-name container follows the box's final state. Setters pass
 * the cardholder name, no-name flag, note, fees, delivery address and countries through to the
 * holder name and mailing address subviews.
 */
package org.dorvorix.core.clean.feature.ui.account.create.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.card.order.model.AddressPresentation
import org.dorvorix.core.clean.feature.ui.card.order.model.CardFeePresentation
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.core.databinding.ViewOrderCardBinding

/**
 * A card to order with a new account: the order check box and, while it is checked, the cardholder
 * name with the card's fees, the card's ePIN and (for a plastic card) the delivery address.
 */
class OrderCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewOrderCardBinding = ViewOrderCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default callback accepts every change by returning its argument unchanged.
     */
    private var onOrderCardCheckBoxChanged: (Boolean) -> Boolean = { it }

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.OrderCardView, defStyleAttr, 0).apply {
            try {
                // A missing attribute gives null, which becomes an empty label. recycle runs in
                // finally even if reading fails.
                binding.orderCardCheckBox.text = getString(R.styleable.OrderCardView_orderCardText).orEmpty()
            } finally {
                recycle()
            }
        }
        binding.orderCardCheckBox.setOnCheckedChangeListener { _, isChecked ->
            // The listener decides whether the new state is accepted; a refused one is undone.
            val isAccepted = onOrderCardCheckBoxChanged(isChecked)
            // Setting isChecked here fires this listener again with the accepted value. For
            // example, checking the box with a callback that returns false sets it back to false,
            // and the callback is then called with false.
            if (isAccepted != isChecked) binding.orderCardCheckBox.isChecked = isAccepted
            // Reads the box instead of isChecked, so the container follows the reverted state.
            binding.holderNameContainer.root.isVisible = binding.orderCardCheckBox.isChecked
        }
        // Collapsed until the box is checked or setOrderCard(true) is called.
        binding.holderNameContainer.root.isVisible = false
        // The address is shown only once one is given, i.e. for a plastic card.
        binding.holderNameContainer.mailingAddress.isVisible = false
    }

    fun setOrderCard(orderCard: Boolean) {
        // When orderCard already equals the box's state, no change event fires, so the next line
        // is what sets the container's visibility.
        binding.orderCardCheckBox.isChecked = orderCard
        binding.holderNameContainer.root.isVisible = orderCard
    }

    fun setOnOrderCardCheckBoxChanged(listener: (Boolean) -> Boolean) {
        // Replaces the accept-all default; changes made before this call were accepted
        // unconditionally.
        onOrderCardCheckBoxChanged = listener
    }

    fun setOnNoNameCheckBoxCheckChanged(listener: (Boolean) -> Boolean) {
        // Passed through unchanged; how its returned Boolean is used is up to the holder name
        // view.
        binding.holderNameContainer.holderName.onNoNameCheckBoxCheckChanged = listener
    }

    fun setNote(note: String) {
        binding.holderNameContainer.holderName.note = note
    }

    fun setCardholder(name: String) {
        binding.holderNameContainer.holderName.name = name
    }

    fun setNoNameCard(isNoName: Boolean) {
        binding.holderNameContainer.holderName.isAnonymous = isNoName
    }

    fun setOrderingCardFee(fee: CardFeePresentation) {
        binding.holderNameContainer.holderName.orderingCardFee = fee
    }

    fun setMonthlyCardFee(fee: CardFeePresentation) {
        binding.holderNameContainer.holderName.monthlyCardFee = fee
    }

    fun setDeliveryAddress(address: AddressPresentation) {
        // Nothing in this class hides the address again once it is shown.
        binding.holderNameContainer.mailingAddress.isVisible = true
        binding.holderNameContainer.mailingAddress.address = address
    }

    fun setDeliveryCountries(countries: List<CountryPresentation>) {
        // Countries are handed to the address view as given, with or without an address set.
        binding.holderNameContainer.mailingAddress.countries = countries
    }
}
