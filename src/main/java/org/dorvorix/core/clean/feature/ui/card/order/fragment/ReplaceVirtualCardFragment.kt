/*
 * Replaces a virtual card by reusing the OrderCardFragment order screen. It fixes the card type to
 * VIRTUAL and sets the header text. After the base setup, it fills in the cardholder-name label
 * and note. On order, it sends the PIN field's main value to viewModel.replaceVirtualCard.
 */
package org.dorvorix.core.clean.feature.ui.card.order.fragment

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.card.order.binding.OrderVirtualCardBinding
import org.dorvorix.core.databinding.FragmentOrderCardBinding

internal class ReplaceVirtualCardFragment : OrderCardFragment() {

    override val cardType = PaymentCard.Type.VIRTUAL

    /**
     * The lambda reads _binding only when it is called, so it is fine that _binding is declared
     * below. Views can be reached only once the fragment's view exists.
     */
    override val binding: OrderVirtualCardBinding = OrderVirtualCardBinding { _binding }

    private val _binding: FragmentOrderCardBinding by viewBinding()

    override val title: Int
        get() = R.string.replace_compromised_virtual_card_header

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the base fragment has already set up its views.
        initCardholderName()
    }

    override fun orderCard() {
        viewModel.replaceVirtualCard(binding.pin.main)
    }

    private fun initCardholderName() {
        with(binding.holderName) {
            label = getString(R.string.cardholder_name_edit_label)
            note = getString(R.string.order_plastic_card_cardholder_name_note)
        }
    }

}
