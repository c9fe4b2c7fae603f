package org.dorvorix.core.clean.feature.ui.card.order.binding

import org.dorvorix.core.databinding.FragmentOrderCardBinding

/**
 * Reads the views of fragment_order_card through provider, so the view binding is looked up only
 * when a view is used.
 */
class OrderVirtualCardBinding(private val provider: () -> FragmentOrderCardBinding) : OrderCardBinding {
    override val holderName get() = provider().holderName
    override val pin get() = provider().pin
    override val confirmButton get() = provider().confirmButton
}
