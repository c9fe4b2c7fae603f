package org.dorvorix.core.clean.feature.ui.card.order.event

import org.dorvorix.base.domain.event.Event

sealed class OrderCardEvent : Event<Unit>(Unit) {

    /** address is the delivery address as shown to the client. */
    class OrderPlasticCard(val address: String) : OrderCardEvent()

    object CreateVirtualCard : OrderCardEvent()

    object ReplaceVirtualCard : OrderCardEvent()
}
