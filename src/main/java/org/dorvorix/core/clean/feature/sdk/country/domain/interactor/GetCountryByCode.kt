/*
 * Finds one country by its code by running GetCountries and scanning the result. Any failure from
 * GetCountries becomes CountriesFailure.EmptyList and the original failure is dropped. A list with
 * no matching code gives UnknownCountry.
 */
package org.dorvorix.core.clean.feature.sdk.country.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.country.domain.failure.CountriesFailure
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class GetCountryByCode constructor(private val getCountries: GetCountries) : UseCase<ClientCountry, String>() {

    /**
     * Matching is exact String equality and the first match wins, so "gb" won't match a country
     * coded "GB".
     */
    override suspend fun run(params: String): Either<Failure<*>, ClientCountry> =
        when (val results = getCountries(UseCase.None)) {
            is Either.Left -> failure(CountriesFailure.EmptyList())
            is Either.Right -> results.b.firstOrNull { it.code == params }?.let { success(it) }
                ?: failure(CountriesFailure.UnknownCountry())
        }
}
