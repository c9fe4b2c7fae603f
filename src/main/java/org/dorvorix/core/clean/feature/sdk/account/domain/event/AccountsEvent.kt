package org.dorvorix.core.clean.feature.sdk.account.domain.event

import org.dorvorix.base.domain.event.Event

sealed class AccountsEvent<T>(data: T) : Event<T>(data) {

    /**
     * Whether the client may link a card: to an account that can take one, or to a new account.
     */
    class LinkCard(val isAvailable: Boolean) : AccountsEvent<Boolean>(isAvailable)
}
