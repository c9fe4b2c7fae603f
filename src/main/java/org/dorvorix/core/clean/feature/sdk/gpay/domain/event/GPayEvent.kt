/*
 * Google Pay outcome events that carry no data. They are plain classes rather than objects, so
 * instances compare by identity; match them with is.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.event

import org.dorvorix.base.domain.event.Event

sealed class GPayEvent : Event<Unit>(Unit) {

    class CanAddCardToGPay : GPayEvent()

    class SettingsGPay : GPayEvent()

    class TokenizationSuccess : GPayEvent()

    class GPayIsDefaultForNfc : GPayEvent()

    class CardSetAsDefault : GPayEvent()

    class CardRemoved : GPayEvent()
}
