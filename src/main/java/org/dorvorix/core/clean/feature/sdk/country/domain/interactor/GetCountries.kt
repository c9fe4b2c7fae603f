/*
 * Loads the available countries in the app's language and, on success, pushes them into legacy
 * shared state as a side effect. run first resolves a language id. It then reads the countries
 * hash from the current AppConfig and passes both to the repository. A repository failure passes
 * through map unchanged and leaves CountryManager and the ClientCountry static fields untouched.
 */
package org.dorvorix.core.clean.feature.sdk.country.domain.interactor

import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesRepository
import org.dorvorix.core.clean.feature.sdk.country.domain.converter.toOldCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.converter.toOldCountry
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.managers.CountryManager
import org.dorvorix.either.Either
import org.dorvorix.either.map

class GetCountries constructor(
    private val repository: CountriesRepository,
    private val appConfigSupplier: Supplier<AppConfig>,
    private val getAppLanguage: GetAppLanguage
) : UseCase<List<ClientCountry>, UseCase.None>() {

    /**
     * Every call asks the repository again, so every caller of this use case also refreshes the
     * legacy state each time it runs.
     */
    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<ClientCountry>> {
        // Fall back to the default language when the app language can't be resolved
        val languageId = when (val language = getAppLanguage(UseCase.None).map { it.id }) {
            is Either.Left -> Language.DEFAULT.id
            is Either.Right -> language.b
        }
        // The AppConfig is read from the supplier on each run rather than captured once, so a
        // changed countriesHash takes effect on the next call.
        return repository.getAvailableCountries(languageId, appConfigSupplier.get().storage.countriesHash).map {
            // The whole converted list goes into the CountryManager singleton before the
            // per-country fields are updated; both happen only on the success branch.
            CountryManager.getInstance().storeModelObjects(it.toOldCountries())
            // The same list is returned unchanged. Codes other than GB, HU and PL are skipped, and
            // if a code appears twice the later entry wins.
            return@map it.also { countries ->
                // Refresh the cached legacy instances of these countries
                countries.forEach { country ->
                    when (country.code) {
                        "GB" -> ClientCountry.GB = country.toOldCountry()
                        "HU" -> ClientCountry.HU = country.toOldCountry()
                        "PL" -> ClientCountry.PL = country.toOldCountry()
                    }
                }
            }
        }
    }
}
