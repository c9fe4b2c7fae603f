package org.dorvorix.core.clean.feature.sdk.statements.domain.event

import org.dorvorix.base.domain.event.Event

sealed class StatementsEvent<T>(data: T) : Event<T>(data) {

    /**
     * The statements request went through; the bank e-mails the statements.
     */
    class Sent : StatementsEvent<Unit>(Unit)
}
