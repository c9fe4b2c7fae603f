package org.dorvorix.core.clean.feature.ui.main.event

import org.dorvorix.base.domain.event.Event

/**
 * Events of the main screen; each emission is a new instance with a Unit payload.
 */
sealed class MainEvent : Event<Unit>(Unit) {

    /**
     * The client's blocking status is blocking, posted once after login.
     */
    class ClientIsBlocked : MainEvent()
}
