package org.dorvorix.core.clean.feature.ui.card.order.binding

import org.dorvorix.core.databinding.FragmentOrderPlasticCardBinding

/**
 * Reads the views of fragment_order_plastic_card through provider; besides the common ones, the
 * account, its currency and the delivery address.
 */
class OrderPlasticCardBinding(private val provider: () -> FragmentOrderPlasticCardBinding) : OrderCardBinding {
    override val holderName get() = provider().holderName
    override val pin get() = provider().pin
    override val confirmButton get() = provider().confirmButton
    val accountName get() = provider().accountName
    val currency get() = provider().currency
    val deliveryAddress get() = provider().deliveryAddress
}
