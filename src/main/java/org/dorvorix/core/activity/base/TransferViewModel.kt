/*
 * Wraps five account use cases so callers receive accounts through callbacks instead of
 * coroutines. Each public method launches a coroutine in viewModelScope through launchWithLoading
 * and calls one or two use cases that return Either. Any Left value goes to postFailure, and Right
 * values are converted with toOldAccount before they reach the callback. The methods keep no state
 * of their own, so they can be called in any order. Each callback runs inside the launched
 * coroutine, after the use case returns.
 */
package org.dorvorix.core.activity.base

import androidx.lifecycle.viewModelScope
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsForTransfer
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsWithCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccountInMainCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.model.Account
import org.dorvorix.either.Either

class TransferViewModel(
        private val getMainAccount: GetMainAccount,
        private val getDefaultAccount: GetDefaultAccount,
        private val getAccountsWithCurrency: GetAccountsWithCurrency,
        private val getDefaultAccountInMainCurrency: GetDefaultAccountInMainCurrency,
        private val getAccountsForTransfer: GetAccountsForTransfer
) : BaseViewModel() {

    // onComplete gets null when the default account could not be loaded
    fun getDefaultAccount(currencyId: Long, onComplete: (oldAccount : Account?) -> Unit) {
        viewModelScope.launchWithLoading {
            // The when yields null on Left, so the callback still runs after a failure. A Right
            // holding null also reaches the callback as null through the ?. call below.
            val account = when (val accountAnswer = getDefaultAccount(currencyId)) {
                is Either.Left -> {
                    ::postFailure.invoke(accountAnswer.a)
                    null
                }
                is Either.Right -> accountAnswer.b
            }
            onComplete(account?.toOldAccount())
        }
    }

    fun getMainAccount(onComplete: (oldAccount : Account) -> Unit) {
        viewModelScope.launchWithLoading {
            // Unlike getDefaultAccount, onComplete is skipped both on failure and when the result
            // is null, so callers cannot rely on it being called.
            when (val answer = getMainAccount(UseCase.None)) {
                is Either.Left -> ::postFailure.invoke(answer.a)
                is Either.Right -> answer.b?.let { onComplete(it.toOldAccount()) }
            }
        }
    }

    fun getAccountsListAndDefaultOneWithCurrency(currencyId: Long,
                                                 onComplete: (oldAccountsList : List<Account>,defaultAccount : Account) -> Unit) {
        viewModelScope.launchWithLoading {
            // Declared without an initializer; each when branch assigns it exactly once, and the
            // compiler checks that it is assigned before use.
            val listOfAccounts : List<Account>
            when (val listAnswer = getAccountsWithCurrency(currencyId)) {
                is Either.Left -> {
                    ::postFailure.invoke(listAnswer.a)
                    listOfAccounts = emptyList()
                }
                is Either.Right -> listOfAccounts=listAnswer.b.orEmpty().map { it.toOldAccount() }
            }
            // Runs only after the list call has finished. If the list failed but this call
            // succeeds, onComplete gets an empty list with the default account. If this call fails
            // or returns null, onComplete never runs, even when the list loaded, and postFailure
            // may then be called twice.
            when (val accountAnswer = getDefaultAccount(currencyId)) {
                is Either.Left -> ::postFailure.invoke(accountAnswer.a)
                is Either.Right -> {
                    accountAnswer.b?.let { onComplete(listOfAccounts,it.toOldAccount()) }
                }
            }
        }
    }
    fun getDefaultAccountInMainCurrency(onComplete: (oldAccount : Account) -> Unit) {
        viewModelScope.launchWithLoading {
            // The use case takes no input, so UseCase.None is passed. As in getMainAccount, a Left
            // or null result leaves onComplete uncalled.
            when (val accountAnswer = getDefaultAccountInMainCurrency(UseCase.None)) {
                is Either.Left -> ::postFailure.invoke(accountAnswer.a)
                is Either.Right -> {
                    accountAnswer.b?.let { onComplete(it.toOldAccount()) }
                }
            }
        }
    }

    // on failure onComplete still runs, with an empty list
    fun getAccountsForTransfer(transferDirection: Int, onComplete: (oldAccountsList : List<Account>) -> Unit) {
        viewModelScope.launchWithLoading {
            val listOfAccounts : List<Account>
            // A null success list becomes empty through orEmpty, so onComplete cannot tell having
            // no accounts apart from a failure.
            when (val listAnswer = getAccountsForTransfer(transferDirection)) {
                is Either.Left -> {
                    ::postFailure.invoke(listAnswer.a)
                    listOfAccounts = emptyList()
                }
                is Either.Right -> listOfAccounts=listAnswer.b.orEmpty().map { it.toOldAccount() }
            }
            onComplete(listOfAccounts)
        }
    }

}
