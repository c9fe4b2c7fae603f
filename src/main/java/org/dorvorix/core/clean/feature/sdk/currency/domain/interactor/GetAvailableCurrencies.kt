/*
 * Loads the available currencies for the current app language and the countries hash from app
 * configuration, delegating the fetch to the repository and returning only the available list.
 */
package org.dorvorix.core.clean.feature.sdk.currency.domain.interactor

import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.currency.data.CurrenciesRepository
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either
import org.dorvorix.either.map
import org.dorvorix.either.rightOr

class GetAvailableCurrencies(private val repository: CurrenciesRepository,
                                      private val appConfigSupplier: Supplier<AppConfig>,
                                      private val getAppLanguage: GetAppLanguage) :
        UseCase<List<Currency>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Currency>> {
        // If the language lookup fails, the default language id is used, so a language failure
        // never stops the currency request.
        val languageId = getAppLanguage(None).map { it.id }.rightOr(Language.DEFAULT.id)

        // The app config is read on each run, so a changed countries hash is used on the next
        // call; a repository failure is returned unchanged.
        return repository
            .getAvailableCurrencies(
                languageId = languageId,
                countriesHash = appConfigSupplier.get().storage.countriesHash)
            .map { it.availableCurrencies }
            .map { currencies -> currencies.toList() }
    }
}
