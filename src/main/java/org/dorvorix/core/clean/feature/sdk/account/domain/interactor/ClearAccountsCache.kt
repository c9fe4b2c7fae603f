/*
 * Asks the repository to clear its cache. It takes None and returns the repository's result
 * unchanged: None on success, or the repository's failure.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either

class ClearAccountsCache(
    private val repository: AccountsRepository
) : UseCase<None, None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> = repository.clearCache()
}
