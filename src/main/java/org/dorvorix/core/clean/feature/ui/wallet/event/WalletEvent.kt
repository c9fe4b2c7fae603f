package org.dorvorix.core.clean.feature.ui.wallet.event

import org.dorvorix.base.domain.event.Event

sealed class WalletEvent<T>(data: T) : Event<T>(data) {

    /**
     * The client may open another account.
     */
    class AddAccountAvailable : WalletEvent<Unit>(Unit)

    /**
     * The client has enough accounts to move funds between them.
     */
    class MoveMyFundsAvailable : WalletEvent<Unit>(Unit)
}
