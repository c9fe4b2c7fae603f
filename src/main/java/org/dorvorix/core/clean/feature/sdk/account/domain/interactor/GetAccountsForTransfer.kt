/*
 * Lists the accounts that can be used in a transfer. It loads all accounts with a null walletId
 * and no forced refresh, then keeps every ACTIVE account. A FROZEN account is kept only when its
 * available balance has the same sign as the Int direction parameter, and every other state is
 * dropped. Repository failures pass through flatMap untouched.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either
import org.dorvorix.either.flatMap

class GetAccountsForTransfer(
    private val accountsRepository: AccountsRepository
) : UseCase<List<Account>, Int>() {

    override suspend fun run(params: Int): Either<Failure<*>, List<Account>> = accountsRepository
        .getAccounts(
            walletId = null,
            force = false
        )
        .flatMap { accounts ->
            Either.Right(
                accounts.filter { account ->
                    when (account.state) {
                        Account.State.FROZEN -> account.correspondsTo(params)
                        Account.State.ACTIVE -> true
                        else -> false
                    }
                }
            )
        }

    /**
     * Example: direction 1 keeps a frozen account with available 50, and direction -1 keeps one
     * with available -50. A zero balance or a direction of 0 never passes.
     */
    private fun Account.correspondsTo(direction: Int): Boolean = balance.available * direction > 0
}
