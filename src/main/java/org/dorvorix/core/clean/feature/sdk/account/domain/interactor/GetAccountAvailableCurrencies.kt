/*
 * Asks the repository for the currencies an account may be opened in, each mapped to its
 * AccountCards, using the accountsCurrencyHash from clientConfig. The nullable None parameter is
 * ignored, so callers may pass null.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.extension.clientConfig
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountCards
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.either.Either

class GetAccountAvailableCurrencies(private val accountsRepository: AccountsRepository) :
    UseCase<Map<Currency, AccountCards>, UseCase.None?>() {

    override suspend fun run(params: None?): Either<Failure<*>, Map<Currency, AccountCards>> =
        accountsRepository.getAccountAvailableCurrencies(clientConfig.accountsCurrencyHash)
}
