/*
 * Decides whether card linking is offered and wraps the answer in a LinkCard event. Accounts are
 * loaded without forcing a refresh, and a Left is returned unchanged. The answer needs the
 * config's cardLinking flag plus either a linkable plastic card or room for another own account.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.event.AccountsEvent
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either

class IsLinkCardAvailable(private val accountsRepository: AccountsRepository) :
    UseCase<AccountsEvent.LinkCard, UseCase.None>() {

  override suspend fun run(params: None): Either<Failure<*>, AccountsEvent.LinkCard> {
    val accounts = accountsRepository.getAccounts(null, force = false)
    var list = emptyList<Account>()
    when (accounts) {
      is Either.Left -> return accounts
      is Either.Right -> list = accounts.b
    }
    val isAvailable = getAppConfig().cardLinking &&
        (canLinkPlastic(list)
            || isAccountCreationAvailable(list))
    return Either.Right(AccountsEvent.LinkCard(isAvailable))
  }

  private fun canLinkPlastic(accounts: List<Account>) = accounts.any { it.plasticCard.canLink }

  /**
   * True only when config allows creation and own accounts number below the wallet limit; with a
   * limit of 3, two own accounts give true and three give false.
   */
  private fun isAccountCreationAvailable(accounts: List<Account>) = with(getAppConfig()) {
    when {
      !accountCreation -> false
      else -> accounts.count { account -> account.isOwn } < wallet.creationAccountLimit
    }
  }
}
