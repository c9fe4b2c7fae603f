/*
 * Converts currency data between the nullable network shape, the cache entities and the domain
 * model, filling each missing network field with false, an empty string or zero. Both domain
 * builders derive registration currencies by filtering on the per-item availableForRegistration
 * flag. The cache writer re-creates that flag from membership, so a cache round trip keeps only
 * registration currencies that also appear among the available ones.
 */
package org.dorvorix.core.clean.feature.sdk.currency.domain.converter

import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyNetworkEntity
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.AvailableCurrencies
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

internal fun CurrencyNetworkEntity.toCurrencyCacheEntity(): CurrencyCacheEntity =
    CurrencyCacheEntity(
        availableForRegistration = availableForRegistration ?: false,
        code = code ?: "",
        id = id ?: 0L,
        symbol = symbol ?: "")

// --- Domain model ----

internal fun List<CurrencyNetworkEntity>?.toDomainModel(): AvailableCurrencies {
    // A null network list yields empty available and registration lists rather than a failure.
    val list = this ?: listOf()
    return AvailableCurrencies(
        availableCurrencies = list.map { it.toCurrency() },
        registrationCurrencies = list.filter { it.availableForRegistration ?: false }.map { it.toCurrency() })
}

internal fun CurrencyListCacheEntity.toDomainModel(): AvailableCurrencies {
    return AvailableCurrencies(
        availableCurrencies = currencies.map { it.toCurrency() },
        registrationCurrencies = currencies.filter { it.availableForRegistration }.map { it.toCurrency() })
}

internal fun AvailableCurrencies.toCacheEntity(): CurrencyListCacheEntity =
    CurrencyListCacheEntity(currencies = availableCurrencies.map {
        // Each available currency is flagged by whether registrationCurrencies contains it; e.g.
        // available [A, B] with registration [B] stores A as false and B as true.
        it.toCacheEntity(registrationCurrencies.contains(it))
    })

internal fun Currency.toCacheEntity(availableForRegistration: Boolean): CurrencyCacheEntity =
    CurrencyCacheEntity(
        availableForRegistration = availableForRegistration,
        code = code,
        id = id,
        symbol = symbol)

internal fun CurrencyCacheEntity.toCurrency(): Currency =
    Currency(id = id, code = code, symbol = symbol)

internal fun CurrencyNetworkEntity.toCurrency(): Currency =
    Currency(id = id ?: 0, code = code ?: "", symbol = symbol ?: "")
