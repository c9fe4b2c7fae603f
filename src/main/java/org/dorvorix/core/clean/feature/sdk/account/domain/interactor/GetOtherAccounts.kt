/*
 * Loads the client's third-party card accounts through the repository. The Boolean param is passed
 * straight through as the force flag, so true asks for fresh data instead of the cached list.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.either.Either

class GetOtherAccounts(
    private val repository: AccountsRepository
) : UseCase<List<OtherAccount>, Boolean>() {

    /**
     * params is force: true skips the cache.
     */
    override suspend fun run(params: Boolean): Either<Failure<*>, List<OtherAccount>> =
        repository.getOtherAccounts(params)
}
