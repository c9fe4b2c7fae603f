package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either

class SelectAccount(
    private val repo: AccountsRepository
) : UseCase<None, Long>() {

    /**
     * params is the account id; it becomes the last viewed account, which the home pager shows.
     */
    override suspend fun run(params: Long): Either<Failure<*>, None> =
        repo.saveLastViewedAccountId(params)
}
