/*
 * Loads the same repository list as GetCountries, using the same language fallback and the same
 * countriesHash from the current AppConfig. It keeps only the countries whose mailing flag is set.
 * Unlike GetCountries, it does not update CountryManager or the cached ClientCountry instances.
 */
package org.dorvorix.core.clean.feature.sdk.country.domain.interactor

import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesRepository
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either
import org.dorvorix.either.map

class GetMailingCountries constructor(
    private val repository: CountriesRepository,
    private val appConfigSupplier: Supplier<AppConfig>,
    private val getAppLanguage: GetAppLanguage
) : UseCase<List<ClientCountry>, UseCase.None>() {

    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<ClientCountry>> {
        // Fall back to the default language when the app language can't be resolved
        val languageId = when (val language = getAppLanguage(UseCase.None).map { it.id }) {
            is Either.Left -> Language.DEFAULT.id
            is Either.Right -> language.b
        }
        // A repository failure is returned as is; only a successful list is filtered.
        return repository.getAvailableCountries(languageId, appConfigSupplier.get().storage.countriesHash).map {
            // Order is kept, and if no country has mailing set the result is an empty list on the
            // success side, not a failure.
            it.filter(ClientCountry::mailing)
        }
    }
}
