/*
 * Supplies the accounts offered as card transfer sources by delegating straight to GetAccounts.
 * Its list and its failures are exactly those of that use case, and no filtering happens here.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either

class GetCardTransferSourceAccounts internal constructor(
  private val getAccounts: GetAccounts
) : UseCase<List<Account>, None>() {
  override suspend fun run(params: None): Either<Failure<*>, List<Account>> = getAccounts()
}
