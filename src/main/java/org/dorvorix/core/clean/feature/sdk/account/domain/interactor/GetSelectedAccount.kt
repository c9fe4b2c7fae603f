/*
 * Loads the account last viewed by the user. The id from GetLastViewedAccountId is fed into
 * GetAccount, so the two lookups always run in that order, and a Left from the id lookup ends the
 * chain.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either
import org.dorvorix.either.awaitFlatMap

class GetSelectedAccount(
    private val getLastViewedAccountId: GetLastViewedAccountId,
    private val getAccount: GetAccount
) : UseCase<Account, UseCase.None>() {

  override suspend fun run(params: None): Either<Failure<*>, Account> {
    return getLastViewedAccountId(None).awaitFlatMap {
      getAccount(it)
    }
  }
}
