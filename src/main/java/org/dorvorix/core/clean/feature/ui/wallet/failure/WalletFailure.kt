package org.dorvorix.core.clean.feature.ui.wallet.failure

import org.dorvorix.base.domain.failure.Failure

sealed class WalletFailure : Failure.FeatureFailure<Unit>(Unit) {

    /**
     * Account creation is off in the app config, or the client reached the wallet's account limit.
     */
    object AddAccountUnavailable : WalletFailure()

    /**
     * Fewer than two accounts, so there is nowhere to move funds to.
     */
    object MoveMyFundsUnavailable : WalletFailure()
}
