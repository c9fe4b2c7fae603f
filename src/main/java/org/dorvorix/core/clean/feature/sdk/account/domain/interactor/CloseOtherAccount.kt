/*
 * Closes a third-party card account by its id through the repository. The result passes back
 * unchanged: None on success, or the repository's failure.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either

class CloseOtherAccount(
    private val repository: AccountsRepository
) : UseCase<None, Long>() {

    /**
     * params is the id of the third-party card account.
     */
    override suspend fun run(params: Long): Either<Failure<*>, None> =
        repository.closeOtherAccount(params)
}
