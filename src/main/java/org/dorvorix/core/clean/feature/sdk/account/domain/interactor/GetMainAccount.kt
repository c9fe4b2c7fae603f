/*
 * Picks the main account out of the repository's account list, and fails with
 * AccountsFailure.NoMainAccount when no account has isMain set.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.flatMap
import org.dorvorix.either.map
import org.dorvorix.either.success

class GetMainAccount(private val accountsRepository: AccountsRepository) :
    UseCase<Account, None>() {

    override suspend fun run(params: None): Either<Failure<*>, Account> {
        // Called without arguments, unlike GetDefaultAccount, which passes force = true.
        return accountsRepository.getAccounts().map {
            // Only the first flagged account counts: for [A (not main), B (main), C (main)] the
            // result is B. If none is flagged, the null becomes the failure below.
            it.firstOrNull { account -> account.isMain }
        }.flatMap {
            if(it == null) failure(wrapFailure())
            else success(it)
        }
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> {
        return AccountsFailure.NoMainAccount(causedBy,at)
    }
}
