/*
 * Tracks the list index of the last viewed account as LiveData, fed by the repository's accounts
 * list and last viewed id streams through one mediator. Each emission updates its cached field and
 * recomputes the index. run returns the mediator after getLastViewedAccountId succeeds and passes
 * any failure through.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.map

class ObserveSelectedAccountPosition(
    private val accountsRepository: AccountsRepository,
    private val getLastViewedAccountId: GetLastViewedAccountId
) : UseCase<LiveData<Int>, UseCase.None>() {


    internal var selectedId = 0L
    internal val selectedPosition = MediatorLiveData<Int>()

    private var accounts = emptyList<Account>()


    init {
        // TODO: Handle failures

        val accountsLiveData = accountsRepository.observeAccounts().fold(
            { MutableLiveData() },
            { it }
        )

        val selectedIdLiveData = accountsRepository.observeLastViewedAccountId().fold(
            { MutableLiveData<Long>() },
            { it }
        )

        selectedPosition.addSource(selectedIdLiveData) {
            selectedId = it
            updateSelectedAccount()
        }

        selectedPosition.addSource(accountsLiveData) {
            accounts = it
            updateSelectedAccount()
        }
    }

    override suspend fun run(params: None) = getLastViewedAccountId(None)
        .map { selectedPosition }

    private fun updateSelectedAccount() {
        // Until a non-empty list arrives, nothing is posted or saved.
        if (accounts.isEmpty()) {
            return
        }

        // With ids [5, 7], selectedId 7 gives index 1, which is posted; selectedId 9 gives -1,
        // which takeIf turns into null, so id 5 is saved instead.
        accounts.indexOfFirst { it.id == selectedId }
            .takeIf { it >= 0 }
            ?.also {
                selectedPosition.postValue(it)
            }
            ?: run {
                accountsRepository.saveLastViewedAccountId(accounts.first().id)
            }
    }

}
