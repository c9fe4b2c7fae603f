/*
 * Chooses the account a card transfer should start from. It prefers the selected account when that
 * account has funds available. Otherwise it asks FindDefaultAccount to pick among the card
 * transfer source accounts, using the main account's currency id.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.FindDefaultAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.either.Either
import org.dorvorix.either.success

class GetDefaultCardTransferSourceAccount internal constructor(
  private val getSelectedAccount: GetSelectedAccount,
  private val getMainAccount: GetMainAccount,
  private val getCardTransferSourceAccounts: GetCardTransferSourceAccounts,
  private val findDefaultAccount: FindDefaultAccount
) : UseCase<Account, None>() {
  override suspend fun run(params: None): Either<Failure<*>, Account> {
    // A failure from GetSelectedAccount is folded to null, so it leads to the fallback path
    // instead of failing this use case.
    val selected = getSelectedAccount(None).fold(ifLeft = { null }, ifRight = { it })
    // Only a strictly positive available balance qualifies, so a selected account with available 0
    // takes the fallback.
    return if (selected != null && selected.balance.available > 0) selected.success()
    else {
      // The main account is used here only for its currency id.
      val mainAccount = getMainAccount(None).getOrReturn()
      getCardTransferSourceAccounts(None).getOrReturn().let { sourceAccounts ->
        findDefaultAccount(sourceAccounts, mainAccount.currency.id).getOrReturn()
      }.success()
    }
  }

  override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
    CardTransferFailure.DefaultAccountFailure(causedBy, at)

}
