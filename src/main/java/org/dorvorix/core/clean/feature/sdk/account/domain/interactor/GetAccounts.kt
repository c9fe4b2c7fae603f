/*
 * Fetches the account list for a wallet from the repository, passing force through unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either

class GetAccounts(private val accountsRepository: AccountsRepository) :
    UseCase<List<Account>, GetAccounts.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, List<Account>> = accountsRepository
        .getAccounts(params.walletId, params.force)

    /**
     * Both arguments are optional. With none given, the repository receives String.empty() as
     * walletId and false as force, whereas the other interactors here pass a null walletId.
     */
    suspend operator fun invoke(
        walletId: String = String.empty(),
        force: Boolean = false
    ): Either<Failure<*>, List<Account>> = invoke(Params(walletId, force))

    data class Params(val walletId: String, val force: Boolean)
}
