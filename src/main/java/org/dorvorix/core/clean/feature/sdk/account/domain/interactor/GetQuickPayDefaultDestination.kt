/*
 * Picks the account to use as a quick pay destination by chaining two use cases. The selected
 * account lookup runs first, and only its successful result decides whether the default account
 * lookup runs at all. A Left from the first lookup is passed through without any further query.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.either.Either
import org.dorvorix.either.awaitFlatMap

class GetQuickPayDefaultDestination(
  private val getSelectedAccount: GetSelectedAccount,
  private val getDefaultAccount: GetDefaultAccount
) : UseCase<Account, UseCase.None>() {

  override suspend fun run(params: None): Either<Failure<*>, Account> {
    return getSelectedAccount(None).awaitFlatMap {
      // The selected account is used only if it is in PLN, otherwise the default PLN account
      if (it.currency.codeEnum == CurrencyCode.PLN) {
        Either.Right(it)
      } else {
        // The currency is passed as its numeric id rather than the enum. Whatever this lookup
        // returns, including a Left, becomes the final result.
        getDefaultAccount(CurrencyCode.PLN.id)
      }
    }
  }
}
