/*
 * Maps country data between network entities, cache entities, domain models and the older core
 * country model. Network entities have nullable fields, so their mappers fill gaps with zero, an
 * empty string or false. Cache entities and domain models map field for field in both directions.
 * Top countries follow the same pattern, and their network list also yields its hash as a second
 * value.
 */
package org.dorvorix.core.clean.feature.sdk.country.domain.converter

import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryNetworkEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryNetworkEntity
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.country.domain.model.TopCountry

/**
 * A null list yields an empty list, never null.
 */
fun List<CountryNetworkEntity>?.toCountries(): List<ClientCountry> = (this
        ?: emptyList()).map { it.toCountry() }

/**
 * A missing id or currency id becomes 0L, a missing code or name becomes an empty string, and a
 * missing flag becomes false. For example, a null forMail gives mailing = false.
 */
fun CountryNetworkEntity.toCountry(): ClientCountry = ClientCountry(
        id = id ?: 0L,
        code = code ?: "",
        name = name ?: "",
        defaultCurrencyId = defCurrencyId ?: 0L,
        residential = forResidence ?: false,
        mailing = forMail ?: false,
        fddSuitable = canHaveFDD ?: false
)

fun CountryListCacheEntity.toCountries(): List<ClientCountry> =
        countries.map { it.toClientCountry() }

fun CountryCacheEntity.toCountry(): Country =
        Country(id = id, code = code, name = name)

/**
 * A null cache entity gives Country.empty instead of null.
 */
fun CountryCacheEntity?.toCountryOrEmpty(): Country =
        this?.toCountry() ?: Country.empty

/**
 * Copies fields as they are, with no defaults, unlike the network mapper.
 */
fun CountryCacheEntity.toClientCountry(): ClientCountry = ClientCountry(
        id = id,
        code = code,
        name = name,
        defaultCurrencyId = defCurrencyId,
        residential = forResidence,
        mailing = forMail,
        fddSuitable = canHaveFDD
)

/**
 * Reverses toClientCountry field by field.
 */
fun ClientCountry.toCacheEntity(): CountryCacheEntity = CountryCacheEntity(
        code = code,
        defCurrencyId = defaultCurrencyId,
        id = id,
        name = name,
        canHaveFDD = fddSuitable,
        forMail = mailing,
        forResidence = residential
)

fun List<ClientCountry>.toCacheEntities(): List<CountryCacheEntity> = map { it.toCacheEntity() }

/**
 * Applies the same null defaults as the network toCountry, but goes straight to the cache form
 * without a ClientCountry.
 */
fun CountryNetworkEntity.toCountryCacheEntity(): CountryCacheEntity = CountryCacheEntity(
        code = code ?: "",
        defCurrencyId = defCurrencyId ?: 0L,
        id = id ?: 0L,
        name = name ?: "",
        canHaveFDD = canHaveFDD ?: false,
        forMail = forMail ?: false,
        forResidence = forResidence ?: false
)


fun TopCountryListCacheEntity.toCountries(): List<TopCountry> = topCountries.map { it.toCountry() }

fun TopCountryCacheEntity.toCountry(): TopCountry = TopCountry(
        id = id,
        code = code,
        name = name,
        rank = rank
)

/**
 * First is the mapped list, which is empty when topCountries is null. Second is the hash, an empty
 * string when absent, so EMPTY gives an empty list and an empty hash.
 */
fun TopCountryListNetworkEntity.toCountries(): Pair<List<TopCountry>, String> = Pair((this.topCountries
        ?: emptyList<TopCountryNetworkEntity>())
        .map { it.toCountry() }, this.topCountriesHash ?: "")

/**
 * A missing id or rank becomes 0, and a missing code or name becomes an empty string.
 */
fun TopCountryNetworkEntity.toCountry(): TopCountry = TopCountry(
        id = id ?: 0,
        code = code ?: "",
        name = name ?: "",
        rank = rank ?: 0
)

fun List<TopCountry>.toTopCountryCacheEntities(): List<TopCountryCacheEntity> = map { it.toCacheEntity() }

fun TopCountry.toCacheEntity(): TopCountryCacheEntity = TopCountryCacheEntity(
        id = id,
        code = code,
        name = name,
        rank = rank
)


fun List<ClientCountry>.toOldCountries(): List<org.dorvorix.core.model.Country> = map { it.toOldCountry() }

/**
 * Builds the older mutable Country: the name goes through the constructor, and the other six
 * fields are set afterwards.
 */
fun ClientCountry.toOldCountry(): org.dorvorix.core.model.Country {
    val country = org.dorvorix.core.model.Country(name)
    country.id = id
    country.code = code
    country.defaultCurrencyId = defaultCurrencyId
    country.canHaveFDD = fddSuitable
    country.forMail = mailing
    country.forResidence = residential
    return country
}
