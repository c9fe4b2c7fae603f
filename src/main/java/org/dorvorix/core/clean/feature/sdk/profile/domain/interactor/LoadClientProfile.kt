/*
 * Loads the client's profile from the repository, fills in its language, countries and currency
 * from the other use cases, converts it to ProfileInfoModel and stores it on the application
 * object. The language is resolved first because its code feeds the app config call. The three
 * country lookups and the currency lookup then run concurrently. A failed lookup falls back to a
 * default value (Language.DEFAULT, ClientCountry.UNKNOWN or Currency.EMPTY) instead of failing the
 * whole load.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.interactor

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.QuadTuple
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.app.domain.interactor.GetAppConfig
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountryById
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.sdk.profile.data.ProfileRepository
import org.dorvorix.core.clean.feature.sdk.profile.domain.converter.convertToOldModel
import org.dorvorix.core.clean.feature.sdk.profile.domain.extension.mailingCountryIdOrZero
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.Either
import org.dorvorix.either.awaitFlatMap
import org.dorvorix.either.map

class LoadClientProfile(
    private val repository: ProfileRepository,
    private val getAppConfig: GetAppConfig,
    private val getLanguage: GetLanguage,
    private val getCountry: GetCountryById,
    private val getCurrency: GetCurrency
) : UseCase<ProfileInfoModel, UseCase.None>() {

    /**
     * Takes no parameters; on success it also overwrites the app-wide profileInfoModel as a side
     * effect.
     */
    override suspend fun run(params: None): Either<Failure<*>, ProfileInfoModel> {
        val result = repository.getClientProfile().awaitFlatMap {
            with(it) {
                val language = when (val either = getLanguage(languageId)) {
                    is Either.Left -> Language.DEFAULT
                    is Either.Right -> either.b
                }
                // Loads the app config for the profile's language; the result is not used here
                getAppConfig(language.code)
                // coroutineScope suspends until all four async children finish; if one throws, the
                // others are cancelled and the exception propagates. The destructuring relies on
                // QuadTuple's components keeping the order country, residence, mailing, currency.
                val (country, residenceCountry, mailingAddressCountry, currency) = coroutineScope {
                    val country = async {
                        when (val either = getCountry(countryId)) {
                            is Either.Left -> ClientCountry.UNKNOWN
                            is Either.Right -> either.b
                        }
                    }
                    val residenceCountry = async {
                        when (val either = getCountry(residenceCountryId)) {
                            is Either.Left -> ClientCountry.UNKNOWN
                            is Either.Right -> either.b
                        }
                    }
                    val mailingAddressCountry = async {
                        // The mailing country id is taken from the addresses through
                        // mailingCountryIdOrZero. Whatever id that yields goes through the same
                        // UNKNOWN fallback as the other two country lookups.
                        when (val either = getCountry(addresses.mailingCountryIdOrZero())) {
                            is Either.Left -> ClientCountry.UNKNOWN
                            is Either.Right -> either.b
                        }
                    }
                    val currency = async {
                        when (val either = getCurrency(currencyId)) {
                            is Either.Left -> Currency.EMPTY
                            is Either.Right -> either.b
                        }
                    }

                    QuadTuple(
                        country.await(),
                        residenceCountry.await(),
                        mailingAddressCountry.await(),
                        currency.await()
                    )
                }

                // This block always returns Right, so lookup failures never surface here. The
                // arguments are positional and must stay in convertToOldModel's parameter order.
                Either.Right(
                    convertToOldModel(
                        this,
                        language,
                        country,
                        residenceCountry,
                        mailingAddressCountry,
                        currency
                    )
                )
            }
        }
        // map runs only on a Right, so a failed repository load leaves the stored profileInfoModel
        // unchanged.
        return result.map { profile ->
            ApplicationWrapper.getApp().profileInfoModel = profile
            profile
        }
    }

}
