/*
 * Passes the repository's opening fees straight through as a map from currency to fee, where a
 * currency may map to null; the None parameter is ignored.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountFee
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

class GetOpeningAccountFee(private val accountsRepository: AccountsRepository) : UseCase<Map<Currency,AccountFee?>, None>() {
    override suspend fun run(params: None) = accountsRepository.getOpeningAccountFee()
}
