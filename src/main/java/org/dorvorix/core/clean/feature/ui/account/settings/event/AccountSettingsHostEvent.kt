package org.dorvorix.core.clean.feature.ui.account.settings.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountBalancePresentation

sealed class AccountSettingsHostEvent<T>(data: T) : Event<T>(data) {

    /**
     * Asks the tabs to reload the account.
     */
    class UpdateAccountDetails : AccountSettingsHostEvent<Unit>(Unit)

    /**
     * The account's name and balance for the header of the host.
     */
    class RenderAccountBalance(balance: AccountBalancePresentation) :
        AccountSettingsHostEvent<AccountBalancePresentation>(balance)
}
