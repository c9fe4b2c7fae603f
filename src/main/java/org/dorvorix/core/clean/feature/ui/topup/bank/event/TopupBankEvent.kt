/*
 * Defines the events for sharing or copying credential text, each carried through the base Event
 * payload.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.event

import org.dorvorix.base.domain.event.Event

sealed class TopupBankEvent<T> private constructor(data: T) : Event<T>(data) {
    class ShareCredentials(shareString: String) : TopupBankEvent<String>(shareString)

    /**
     * Its payload is Unit, so the label and text live only in its own properties.
     */
    data class CopyCredentials(val label: String, val shareString: String) : TopupBankEvent<Unit>(Unit)
}
