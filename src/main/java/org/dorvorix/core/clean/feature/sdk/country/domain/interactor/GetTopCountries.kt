/*
 * Resolves the current app language and loads the top countries for it from the repository,
 * together with the top-countries hash kept in the app config storage.
 */
package org.dorvorix.core.clean.feature.sdk.country.domain.interactor

import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesRepository
import org.dorvorix.core.clean.feature.sdk.country.domain.model.TopCountry
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * Returns list of top countries for current app language.
 */
class GetTopCountries(private val repository: CountriesRepository,
                      private val appConfigSupplier: Supplier<AppConfig>,
                      private val getAppLanguage: GetAppLanguage) :
        UseCase<List<TopCountry>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<TopCountry>> {
        // A failed language lookup does not fail the use case, because fold replaces the failure
        // with the default language id.
        val languageId = getAppLanguage(None)
                .map { it.id }
                .fold({ Language.DEFAULT.id }, { it })

        // The config is read from the supplier on each run, and the repository's Either is
        // returned as it is.
        return repository.getTopCountries(languageId, appConfigSupplier.get().storage.topCountriesHash)
    }
}
