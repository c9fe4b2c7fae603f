/*
 * Marks one account, identified by the Long parameter, as irrelevant in the repository, then
 * returns Right(None) once that call returns; this method produces no Left.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.either.Either
import org.dorvorix.either.success

class InvalidateAccountCache(private val accountsRepository: AccountsRepository) :
    UseCase<UseCase.None, Long>() {

  override suspend fun run(params: Long): Either<Failure<*>, None> {
    accountsRepository.markAccountAsIrrelevant(params)
    return None.success()
  }
}
