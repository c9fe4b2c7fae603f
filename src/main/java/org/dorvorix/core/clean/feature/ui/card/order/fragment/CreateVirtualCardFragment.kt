/*
 * Specializes the shared order-card screen for virtual cards by supplying the title, the card type
 * and a binding wrapper, then filling in the cardholder name texts once the base view setup has
 * run. Ordering sends the main PIN value to the view model's createVirtualCard.
 */
package org.dorvorix.core.clean.feature.ui.card.order.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes

import by.kirich1409.viewbindingdelegate.viewBinding

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.card.order.binding.OrderVirtualCardBinding
import org.dorvorix.core.databinding.FragmentOrderCardBinding

internal class CreateVirtualCardFragment : OrderCardFragment() {

    override val title: Int
        @StringRes
        get() = R.string.create_virtual_card_header

    override val cardType: PaymentCard.Type = PaymentCard.Type.VIRTUAL

    /**
     * The lambda reads _binding only when the wrapper is used, because _binding is initialized
     * after this property and its view exists only after view creation.
     */
    override val binding: OrderVirtualCardBinding = OrderVirtualCardBinding { _binding }
    private val _binding: FragmentOrderCardBinding by viewBinding<FragmentOrderCardBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base setup has already happened.
        initCardholderName()
    }

    override fun orderCard() {
        viewModel.createVirtualCard(binding.pin.main)
    }

    private fun initCardholderName() {
        binding.holderName.apply {
            label = getString(R.string.cardholder_name_edit_label)
            note = getString(R.string.order_plastic_card_cardholder_name_note)
        }
    }
}
