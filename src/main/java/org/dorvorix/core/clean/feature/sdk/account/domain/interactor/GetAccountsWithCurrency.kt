/*
 * Loads all accounts with a null walletId and force false, then keeps only those whose currency id
 * equals the Long parameter. Any non-Right result is returned as it is, and a success with no
 * matching accounts yields an empty list.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either

class GetAccountsWithCurrency(
    private val accountsRepository: AccountsRepository
) : UseCase<List<Account>, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, List<Account>> =
        when (val accounts = accountsRepository.getAccounts(null, false)) {
            is Either.Right -> Either.Right(accounts.b.filter { account -> account.currency.id == params })
            else -> accounts
        }
}
