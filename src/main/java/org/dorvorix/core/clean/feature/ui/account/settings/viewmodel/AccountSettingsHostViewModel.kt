/*
 * Drives an account settings screen: one call posts an event asking the host to refresh account
 * details, the other loads one account and renders its balance. Loading clears the accounts cache
 * first, then fetches either the selected account or the one matching accountId. A failure is
 * posted as-is, while a success is mapped to name, currency and balance and posted as a render
 * event.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ClearAccountsCache
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.ui.account.settings.event.AccountSettingsHostEvent
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountBalancePresentation
import org.dorvorix.either.Either

class AccountSettingsHostViewModel(
    private val accountId: Long,
    private val getAccount: GetAccount,
    private val getSelectedAccount: GetSelectedAccount,
    private val clearAccountsCache: ClearAccountsCache
) : BaseViewModel() {

    /**
     * Fetches nothing itself; it only posts the update event inside launchWithLoading.
     */
    fun updateAccountDetails(): Job = viewModelScope.launchWithLoading {
        postEvent(AccountSettingsHostEvent.UpdateAccountDetails())
    }

    fun loadAccountDetails(): Job = viewModelScope.launch {
        // Called before the lookup inside the same coroutine, so the fetch below comes after the
        // clear.
        clearAccountsCache(UseCase.None)

        // Failures are posted, the result is then not an Account and nothing is rendered
        val result = when (val either = getAccount()) {
            is Either.Left -> postFailure(either.a)
            is Either.Right -> either.b
        }
        (result as? Account)?.let { account ->
            AccountBalancePresentation(
                account.name,
                account.currency,
                account.balance
            ).also {
                // Reached only on the Right branch, so a failed lookup posts no render event.
                postEvent(AccountSettingsHostEvent.RenderAccountBalance(it))
            }
        }
    }

    // An account id of 0 stands for the currently selected account
    private suspend fun getAccount(): Either<Failure<*>, Account> = if (accountId == 0L) {
        getSelectedAccount(UseCase.None)
    } else {
        // Any nonzero id, for example 42, is fetched directly by that id.
        getAccount.invoke(accountId)
    }
}
