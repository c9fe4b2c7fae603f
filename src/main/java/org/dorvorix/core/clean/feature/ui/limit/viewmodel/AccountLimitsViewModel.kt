/*
 * Loads an account, then its limits, and exposes the account name, the limits grouped by key, and
 * the first limit under key 2 as LiveData. The accountName liveData block drives the whole flow:
 * it emits the name and then calls loadLimits, so limits stays unset until accountName is
 * observed. Failures go to postFailure, and loading falls back to Account.EMPTY or an empty map.
 */
package org.dorvorix.core.clean.feature.ui.limit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.limit.domain.interactor.GetAccountLimits
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.Limit
import org.dorvorix.core.clean.feature.ui.limit.converter.toAccountLimitPresentation
import org.dorvorix.core.clean.feature.ui.limit.converter.toLimitsPresentations
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation

class AccountLimitsViewModel(
    private val accountId: Long,
    private val getAccountLimits: GetAccountLimits,
    private val getAccount: GetAccount,
    private val getSelectedAccount: GetSelectedAccount
) : LimitsViewModel() {

    companion object {
        private const val FIRST = 0
    }

    override val accountName = liveData {
        // fold yields either postFailure's result or the account, and the safe cast turns anything
        // that is not an Account into Account.EMPTY, so limits still load with that placeholder's
        // id.
        val account = getAccount().fold(::postFailure) { it } as? Account ?: Account.EMPTY
        emit(account.name)
        loadLimits(account.id)
    }

    override val limits = MutableLiveData<Map<Int, List<LimitPresentation>>>()

    // First limit stored under key 2, or EMPTY when there is none
    override val annualLimit = limits.map {
        (it[2] ?: emptyList()).getOrElse(FIRST) { LimitPresentation.EMPTY }
    }

    // An account id of 0 means the currently selected account
    private suspend fun getAccount() = if (accountId == 0L) getSelectedAccount(UseCase.None) else getAccount(accountId)

    /**
     * Assigning limits.value replaces the whole map, which re-runs the annualLimit mapping.
     */
    private fun loadLimits(accountId: Long) =
        viewModelScope.launchWithLoading {
            // The cast checks only that the result is a Map; a failure or a non-map value becomes
            // emptyMap before conversion.
            @Suppress("UNCHECKED_CAST")
            limits.value = (getAccountLimits(accountId).fold(::postFailure) { it } as? Map<Long, List<Limit>> ?: emptyMap())
                .toLimitsPresentations(toLimitPresentation = Limit::toAccountLimitPresentation)
        }

}
