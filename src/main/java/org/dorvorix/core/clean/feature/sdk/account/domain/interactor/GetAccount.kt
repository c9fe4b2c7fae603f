/*
 * Loads one account by id from the repository, passing walletId and force straight through. The
 * invoke overload defaults walletId to null and force to false, so a call with only an id reaches
 * the repository with both defaults.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either

class GetAccount(private val accountsRepository: AccountsRepository) : UseCase<Account, GetAccount.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, Account> = accountsRepository
        .getAccount(params.accountId,
            params.walletId,
            params.force)

    suspend operator fun invoke(
        id: Long,
        walletId: String? = null,
        force: Boolean = false
    ): Either<Failure<*>, Account> = invoke(Params(id, walletId, force))

    data class Params(val accountId: Long, val walletId: String? = null, val force: Boolean = false)
}
