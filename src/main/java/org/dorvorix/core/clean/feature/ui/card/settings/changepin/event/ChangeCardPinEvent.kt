package org.dorvorix.core.clean.feature.ui.card.settings.changepin.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

sealed class ChangeCardPinEvent<T>(data: T) : Event<T>(data) {

    /** Carries the type of the card whose PIN was changed. */
    class CardPinChanged(type: PaymentCard.Type) : ChangeCardPinEvent<PaymentCard.Type>(type)
}
