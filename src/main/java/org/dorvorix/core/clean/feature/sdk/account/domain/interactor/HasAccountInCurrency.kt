/*
 * Answers whether the client holds an account in the given currency. The repository's accounts are
 * mapped by HasAccountInCurrencyRun2, built with the currency id, and a load failure passes
 * through unmapped.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either
import org.dorvorix.either.map

class HasAccountInCurrency(
    private val repository: AccountsRepository
) : UseCase<Boolean, Long>() {

    /**
     * params is the currency id.
     */
    override suspend fun run(params: Long): Either<Failure<*>, Boolean> =
        repository.getAccounts().map(HasAccountInCurrencyRun2(params))
}
