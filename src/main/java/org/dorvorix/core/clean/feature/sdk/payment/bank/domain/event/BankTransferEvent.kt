package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.event

import org.dorvorix.base.domain.event.Event

/**
 * As of now only the FDD event exists.
 */
sealed class BankTransferEvent<out T>(data: T) : Event<T>(data) {

    /**
     * The event payload is Unit, so the text travels in message.
     */
    class FddRequired(val message: String) : BankTransferEvent<Unit>(Unit)
}
