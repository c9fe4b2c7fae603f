/*
 * Sealed events for account creation.
 */
package org.dorvorix.core.clean.feature.ui.account.create.event

import org.dorvorix.base.domain.event.Event

sealed class CreateAccountEvent<T : Any>(data: T) : Event<T>(data) {

    /**
     * Event data is Unit; the card choices and delivery address live in this class's own fields.
     */
    class NewAccountCreated(
        val hasPlasticCard: Boolean,
        val hasVirtualCard: Boolean,
        val cardDeliveryAddress: String
    ) : CreateAccountEvent<Unit>(Unit)
}
