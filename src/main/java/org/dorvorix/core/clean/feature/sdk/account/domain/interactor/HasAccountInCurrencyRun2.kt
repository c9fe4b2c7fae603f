/*
 * Reports whether any account's currency id equals the id given at construction; an empty list
 * gives false.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account

internal class HasAccountInCurrencyRun2(private val params: Long) : (List<Account>) -> Boolean {

  override fun invoke(accounts: List<Account>): Boolean {
    return accounts.any { it.currency.id == params }
  }
}
