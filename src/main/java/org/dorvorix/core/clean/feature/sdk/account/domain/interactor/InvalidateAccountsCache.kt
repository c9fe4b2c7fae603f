/*
 * Calls the repository's bulk markAccountsAsIrrelevant with no id, then returns Right(None);
 * unlike InvalidateAccountCache it takes no account id, and it produces no Left itself.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either
import org.dorvorix.either.success

class InvalidateAccountsCache(private val accountsRepository: AccountsRepository) :
    UseCase<UseCase.None, UseCase.None>() {

  override suspend fun run(params: None): Either<Failure<*>, None> {
    accountsRepository.markAccountsAsIrrelevant()
    return None.success()
  }
}
