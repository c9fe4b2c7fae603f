/*
 * Fetches accounts with a null first argument and force = true, then hands the list and the Long
 * parameter to FindDefaultAccount, whose result is returned; a repository failure skips that step.
 * GetDefaultAccountInMainCurrency passes a currency id as the parameter.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either
import org.dorvorix.either.awaitFlatMap

class GetDefaultAccount(
    private val accountsRepository: AccountsRepository,
    private val findDefaultAccount: FindDefaultAccount
) : UseCase<Account, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, Account> {
        return accountsRepository.getAccounts(null, force = true).awaitFlatMap {
            findDefaultAccount(it,params)
        }
    }

}
