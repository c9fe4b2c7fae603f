package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import androidx.lifecycle.LiveData
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either
import org.dorvorix.either.map

class ObserveAccount(
    private val repo: AccountsRepository
) : UseCase<LiveData<Account>, Long>() {

    /**
     * params is the account id; the cached list is narrowed to that account by ObserveAccountRun2.
     */
    override suspend fun run(params: Long): Either<Failure<*>, LiveData<Account>> =
        repo.observeAccounts().map(ObserveAccountRun2(params))
}
