/*
 * Finds one currency by id within the list from GetAvailableCurrencies.
 */
package org.dorvorix.core.clean.feature.sdk.currency.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.currency.domain.failure.CurrenciesFailure
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.either.Either

class GetCurrency(private val getAvailableCurrencies: GetAvailableCurrencies) :
        UseCase<Currency, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, Currency> {
        // Any failure from the list lookup becomes EmptyList, dropping the original failure, while
        // a successful but empty list or a missing id gives UnknownCurrency; e.g. ids [1, 5] with
        // params 5 returns that currency, and params 7 returns UnknownCurrency.
        return when (val result = getAvailableCurrencies(None)) {
            is Either.Left ->
                Either.Left(CurrenciesFailure.EmptyList())

            is Either.Right ->
                result.b.firstOrNull { it.id == params }
                    ?.let { Either.Right(it) }
                    ?: Either.Left(CurrenciesFailure.UnknownCurrency())
        }
    }
}
