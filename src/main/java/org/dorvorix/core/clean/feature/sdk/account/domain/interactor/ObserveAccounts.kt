package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import androidx.lifecycle.LiveData
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either

/**
 * Returns the repository's LiveData of domain accounts, or its failure, unchanged. The use case
 * takes no input and starts no load of its own.
 */
class ObserveAccounts(
    private val repository: AccountsRepository
) : UseCase<LiveData<List<Account>>, None>() {

    /**
     * Mirrors the accounts cache; it emits once some load fills it.
     */
    override suspend fun run(params: None): Either<Failure<*>, LiveData<List<Account>>> =
        repository.observeAccounts()
}
