package org.dorvorix.core.clean.feature.ui.registration.event

import org.dorvorix.base.domain.event.Event

sealed class ClientDataEvent : Event<Unit>(Unit) {
    /**
     * The client can register in one currency only, so it is chosen without asking.
     */
    class SingleCurrency : ClientDataEvent()
}
