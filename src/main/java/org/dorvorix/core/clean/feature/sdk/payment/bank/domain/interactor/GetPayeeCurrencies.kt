/*
 * Returns the payee currencies for the given string parameter by passing it straight to the bank
 * transfer repository, with no sorting or filtering.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.either.Either

class GetPayeeCurrencies(
    private val bankTransferRepository: BankTransferRepository,
) : UseCase<List<Currency>, String>() {

    /**
     * Success and failure are both returned exactly as the repository gives them.
     */
    override suspend fun run(params: String): Either<Failure<*>, List<Currency>> =
        bankTransferRepository.getPayeeCurrencies(params)
}
