/*
 * Exposes the account whose id matches the last viewed account id, as LiveData merged from two
 * repository streams. The init block subscribes one mediator to the accounts list and to the id
 * stream; each emission caches its value and re-runs updateSelectedAccount, which posts the
 * matching account. run hands back that same mediator once getLastViewedAccountId succeeds.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.map

class ObserveSelectedAccount(
    private val accountsRepository: AccountsRepository,
    private val getLastViewedAccountId: GetLastViewedAccountId
) : UseCase<LiveData<Account>, UseCase.None>() {

    internal var selectedId = 0L
    internal val selectedAccount = MediatorLiveData<Account>()

    private var accounts = emptyList<Account>()


    init {
        // TODO: Handle failures

        val accountsLiveData = accountsRepository.observeAccounts().fold(
            { MutableLiveData() },
            { it }
        )

        // A failed observe call yields a fresh MutableLiveData that never emits, so the matching
        // cached field keeps its previous value.
        val lastViewedAccountIdLiveData = accountsRepository.observeLastViewedAccountId().fold(
            { MutableLiveData<Long>() },
            { it }
        )

        selectedAccount.addSource(lastViewedAccountIdLiveData) {
            selectedId = it
            updateSelectedAccount()
        }

        selectedAccount.addSource(accountsLiveData) {
            accounts = it
            updateSelectedAccount()
        }

    }

    override suspend fun run(params: None) = getLastViewedAccountId(None)
        .map { selectedAccount }

    private fun updateSelectedAccount() {
        if (accounts.isEmpty()) {
            return
        }

        // With account ids [5, 7], selectedId 7 posts account 7, while selectedId 0 finds no match
        // and saves id 5 as the last viewed id instead.
        accounts.find { it.id == selectedId }
            ?.also {
                selectedAccount.postValue(it)
            }
            ?: run {
                accountsRepository.saveLastViewedAccountId(accounts.first().id)
            }
    }

}
